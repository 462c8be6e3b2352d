/*
 * Bundles an action entry's icon, text and callback; unless the caller overrides them, entries
 * start enabled and placed in the first row.
 */
package com.taltavel.lingwei.ui.screens.chat

import androidx.compose.ui.graphics.painter.Painter

data class ActionItem(
    val icon: Painter,
    val label: String,
    val action: () -> Unit,
    val enabled: Boolean = true,
    val showInFirstRow: Boolean = true
)
