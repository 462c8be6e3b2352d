/*
 * Compose locals that hand an AuthManager and a toast host down the UI tree; reading
 * LocalAuthManager with no provider throws.
 */
package com.taltavel.lingwei.di

import androidx.compose.runtime.compositionLocalOf
import com.taltavel.lingwei.ui.components.ToastHostState
import com.taltavel.lingwei.utils.AuthManager

// 全局 AuthManager Provider
val LocalAuthManager = compositionLocalOf<AuthManager> {
    error("No AuthManager provided")
}

val LocalToastHost = compositionLocalOf { ToastHostState() }
