/*
 * Status of a group-nickname edit: idle, pending, done, or failed with a message.
 */
package com.taltavel.lingwei.viewmodel

sealed interface GroupNicknameUiState {
    object Idle : GroupNicknameUiState
    object Loading : GroupNicknameUiState
    object EditGroupNickname : GroupNicknameUiState
    data class Error(val message: String) : GroupNicknameUiState
}
