/*
 * Reacts to force-logout events from ForceLogoutManager for as long as this ViewModel lives. Each
 * event raises the dialog flag, disconnects the WebSocket and clears stored tokens.
 * onForceLogoutConfirmed only hides the dialog, because teardown already happened when the event
 * arrived.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.secure.SecureTokenStorage
import com.taltavel.lingwei.data.remote.websocket.WebSocketManager
import com.taltavel.lingwei.domain.manager.ForceLogoutManager
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ForceLogoutViewModel @Inject constructor(
    private val forceLogoutManager: ForceLogoutManager,
    private val webSocketManager: WebSocketManager,
    private val secureTokenStorage: SecureTokenStorage,
) : ViewModel() {

    private val _showForceLogoutDialog = MutableStateFlow(false)
    val showForceLogoutDialog = _showForceLogoutDialog.asStateFlow()

    init {
        // Collection starts at construction and stops when viewModelScope is cancelled.
        viewModelScope.launch {
            forceLogoutManager.forceLogoutEvents.collect {
                // The flag is set before the disconnect and the token clearing.
                _showForceLogoutDialog.value = true
                webSocketManager.disconnect()
                secureTokenStorage.clear()

            }
        }
    }

    fun onForceLogoutConfirmed() {
        // A later event sets the flag back to true.
        _showForceLogoutDialog.value = false


    }


}
