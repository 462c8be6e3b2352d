/*
 * Sends force-logout signals to whoever is collecting when they are emitted, and nothing is
 * replayed to later subscribers.
 */
package com.taltavel.lingwei.domain.manager

import jakarta.inject.Inject
import jakarta.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class ForceLogoutManager @Inject constructor() {
    /**
     * The one-slot extra buffer lets emit return without waiting for a slow collector, unless a
     * signal is already pending.
     */
    private val _forceLogoutEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val forceLogoutEvents: SharedFlow<Unit> = _forceLogoutEvents.asSharedFlow()

    suspend fun forceLogout() {
        _forceLogoutEvents.emit(Unit)
    }
}
