/*
 * Status of a group-name save: idle, pending, done, or failed with a message.
 */
package com.taltavel.lingwei.viewmodel

sealed interface GroupNameUiState {
    object Idle : GroupNameUiState
    object Loading : GroupNameUiState
    object EditName : GroupNameUiState
    data class Error(val message: String) : GroupNameUiState
}
