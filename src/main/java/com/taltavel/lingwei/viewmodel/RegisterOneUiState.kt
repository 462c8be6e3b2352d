package com.taltavel.lingwei.viewmodel

/**
 * SmsSent and Error carry data; the other states are single shared objects.
 */
sealed interface RegisterOneUiState {
    object Idle : RegisterOneUiState
    object Loading : RegisterOneUiState
    data class SmsSent(val token: String) : RegisterOneUiState
    data class Error(val message: String) : RegisterOneUiState
}
