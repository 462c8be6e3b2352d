/*
 * Holds fixed composable contents for the friend verification screen: a remark field label and two
 * RowScope button labels.
 */
package com.taltavel.lingwei.ui.screens.friend_verify

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Label of the optional remark field
val remarkLabel: @Composable () -> Unit = {
    Text(text = "添加备注（可选）")
}

val rejectButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = "拒绝")
}

/**
 * Only this label sets a colour, read from the theme's onPrimary each time it is composed.
 */
val acceptButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "同意",
        color = MaterialTheme.colorScheme.onPrimary,
    )
}
