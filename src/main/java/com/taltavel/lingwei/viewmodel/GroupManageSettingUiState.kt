/*
 * Sealed, so a when over Idle, Loading, RemoveAdmin and Error can be exhaustive.
 */
package com.taltavel.lingwei.viewmodel

sealed interface GroupManageSettingUiState {
    object Idle : GroupManageSettingUiState
    object Loading : GroupManageSettingUiState
    object RemoveAdmin : GroupManageSettingUiState
    data class Error(val message: String) : GroupManageSettingUiState
}
