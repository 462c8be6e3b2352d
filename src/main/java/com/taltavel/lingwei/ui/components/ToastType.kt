/*
 * Separates ordinary toasts from loading ones, which hideLoading may clear.
 */
package com.taltavel.lingwei.ui.components

enum class ToastType {
    NORMAL,
    LOADING
}
