package com.taltavel.lingwei.data.local.secure

import com.taltavel.lingwei.ui.navigation.Routes

import jakarta.inject.Inject
import jakarta.inject.Singleton

@Singleton
class RoutesJumpManager @Inject constructor() {

    /**
     * Shared by everyone injecting this singleton; null means no route is pending.
     */
    var targetRoutes: Routes? = null
}
