package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The hint uses onSurface at 20% alpha, so it looks fainter than entered text.
 */
private val uidHintLambda: @Composable () -> Unit = {
    Text(text = "输入推广人UID", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f))
}

private val bindButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = "绑定", color = MaterialTheme.colorScheme.primary)
}
