package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Kept as a top-level val, so every caller gets the same lambda instance.
 */
private val addAccountButtonTextLambda: @Composable RowScope.() -> Unit = {
    Text(text = "添加新账户")
}

/**
 * The tint is onSurface at 40% alpha and is read from the current theme.
 */
private val closeIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "关闭",
        tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
    )
}
