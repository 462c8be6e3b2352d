/*
 * Sealed set of states for removing a member; only Error carries data, a message.
 */
package com.taltavel.lingwei.viewmodel

sealed interface RemoveMemberUiState {
    object Idle : RemoveMemberUiState
    object Loading : RemoveMemberUiState
    object RemoveMember : RemoveMemberUiState
    data class Error(val message: String) : RemoveMemberUiState

}
