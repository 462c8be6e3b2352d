package com.taltavel.lingwei.ui.screens.friend_apply

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

// Content of the button that opens the verification step
val goVerifyButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "去验证",
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 12.sp
    )
}
