/*
 * Possible states of a group profile action: idle, loading, joining a group, or an error with a
 * message.
 */
package com.taltavel.lingwei.viewmodel

sealed interface GroupProfileUiState {
    object Idle : GroupProfileUiState
    object Loading : GroupProfileUiState
    object JoinGroup : GroupProfileUiState
    data class Error(val message: String) : GroupProfileUiState
}
