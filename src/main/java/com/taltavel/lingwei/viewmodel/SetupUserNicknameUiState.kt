/*
 * Models the nickname screen's submit flow: idle, loading, error with a message, or success.
 */
package com.taltavel.lingwei.viewmodel

sealed interface SetupUserNicknameUiState {
    object Idle : SetupUserNicknameUiState
    object Loading : SetupUserNicknameUiState
    data class Error(val message: String) : SetupUserNicknameUiState
    object Success: SetupUserNicknameUiState
}
