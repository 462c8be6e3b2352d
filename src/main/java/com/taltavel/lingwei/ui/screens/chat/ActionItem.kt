package com.taltavel.lingwei.ui.screens.chat

import androidx.compose.ui.graphics.painter.Painter

/**
 * enabled and showInFirstRow default to true, so leaving them out gives an active first-row item.
 */
data class ActionItem(
    val icon: Painter,
    val text: String,
    val onClick: () -> Unit,
    val enabled: Boolean = true,
    val showInFirstRow: Boolean = true
)
