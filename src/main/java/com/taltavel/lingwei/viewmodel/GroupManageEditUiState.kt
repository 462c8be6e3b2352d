/*
 * Group edit states: Idle, Loading, GroupManageEdit, or Error carrying a message string.
 */
package com.taltavel.lingwei.viewmodel

sealed interface GroupManageEditUiState {
    object Idle : GroupManageEditUiState
    object Loading : GroupManageEditUiState
    object GroupManageEdit : GroupManageEditUiState
    data class Error(val message: String) : GroupManageEditUiState
}
