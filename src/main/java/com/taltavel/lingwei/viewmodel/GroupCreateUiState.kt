/*
 * Lists the states the group creation flow can report, including an error message.
 */
package com.taltavel.lingwei.viewmodel

sealed interface GroupCreateUiState {
    object Idle : GroupCreateUiState
    object Loading : GroupCreateUiState
    object GroupCreate : GroupCreateUiState

    data class Error(val message: String) : GroupCreateUiState
}
