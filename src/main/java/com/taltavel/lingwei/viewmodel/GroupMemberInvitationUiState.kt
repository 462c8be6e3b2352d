/*
 * Closed set of states for inviting group members; only Error carries data, its message, while the
 * others are singletons.
 */
package com.taltavel.lingwei.viewmodel

/**
 * description 群聊邀请成员UiState
 */
sealed interface GroupMemberInvitationUiState {
    object Idle : GroupMemberInvitationUiState

    object Loading : GroupMemberInvitationUiState

    data class Error(val message: String) : GroupMemberInvitationUiState

    object Invitation : GroupMemberInvitationUiState
}
