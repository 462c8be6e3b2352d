/*
 * Login screen states; only Error carries a message.
 */
package com.taltavel.lingwei.viewmodel

sealed interface LoginUiState {
    object Login : LoginUiState
    object Idle : LoginUiState
    object Loading : LoginUiState
    data class Error(val message: String) : LoginUiState
}
