package com.taltavel.lingwei.data.local.secure

import com.taltavel.lingwei.ui.navigation.Routes

import jakarta.inject.Inject
import jakarta.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class RoutesJumpManager @Inject constructor() {

    private val _targetRoutes = MutableStateFlow<Routes?>(null)

    /**
     * Shared by everyone injecting this singleton; null means no route is pending. A flow, so a
     * route set after the screen is built (the splash jump, a notification) still reaches it.
     */
    val targetRoutes: StateFlow<Routes?> = _targetRoutes.asStateFlow()

    fun setTargetRoutes(routes: Routes?) {
        _targetRoutes.value = routes
    }
}
