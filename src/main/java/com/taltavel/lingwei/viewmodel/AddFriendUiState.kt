/*
 * Add-friend screen states: idle, loading, request sent, or an error with its message.
 */
package com.taltavel.lingwei.viewmodel

sealed interface AddFriendUiState {
    object Idle : AddFriendUiState
    object Loading : AddFriendUiState
    object SendFriendRequest : AddFriendUiState
    data class Error(val message: String) : AddFriendUiState
}
