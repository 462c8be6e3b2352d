/*
 * Keeps the one toast currently on screen as Compose state, so composables that read currentToast
 * recompose whenever show, showLoading, hideLoading or dismiss replace it or clear it.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ToastHostState {
    var currentToast: ToastData? by mutableStateOf(null)
        private set
    /**
     * Records the last loading toast so hideLoading only acts after showLoading; a later show
     * replaces currentToast but leaves this set.
     */
    private var loadingToast: ToastData? = null

    fun show(message: String, duration: Long = 2500L, onDismiss: (() -> Unit)? = null) {
        currentToast = ToastData(message, duration, onDismiss)
    }

    fun showLoading(message: String) {
        val toast = ToastData(message, type = ToastType.LOADING)
        loadingToast = toast
        currentToast = toast
    }

    fun hideLoading() {
        // For example, after showLoading, then show("Saved"), then hideLoading, the NORMAL toast
        // stays visible.
        if (loadingToast != null) {
            loadingToast = null
            // Only clear the toast if a loading toast is still the one shown
            if (currentToast?.type == ToastType.LOADING) dismiss()
        }
    }

    fun dismiss() {
        currentToast = null
    }
}
