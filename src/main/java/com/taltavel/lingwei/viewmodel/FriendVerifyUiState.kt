/*
 * Models the states of friend verification: idle, loading, verification required, or an error with
 * a message.
 */
package com.taltavel.lingwei.viewmodel

sealed interface FriendVerifyUiState {
    object Idle : FriendVerifyUiState
    object Loading : FriendVerifyUiState
    object FriendVerify : FriendVerifyUiState
    data class Error(val message: String) : FriendVerifyUiState
}
