package com.taltavel.lingwei.viewmodel

/**
 * VerifySms and Error carry data; Idle is a single shared object.
 */
sealed interface RegisterTowUiState {
    object Idle : RegisterTowUiState
    data class VerifySms(val token: String) : RegisterTowUiState
    data class Error(val message: String) : RegisterTowUiState
}
