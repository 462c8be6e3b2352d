/*
 * Holds one toast's message, display duration (default 2500), optional dismiss callback and kind.
 */
package com.taltavel.lingwei.ui.components

data class ToastData(
    val message: String,
    val duration: Long = 2500L,
    val onDismiss: (() -> Unit)? = null,
    val type: ToastType = ToastType.NORMAL
)
