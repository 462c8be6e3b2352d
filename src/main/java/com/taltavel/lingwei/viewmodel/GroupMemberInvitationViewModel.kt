/*
 * Drives a screen for inviting friends into a group. loadData fills uiState with the friends who
 * are not yet in the group. The UI flips per-friend checkboxes through toggleFriendSelection, and
 * onSubmit sends the checked ids to the group member repository. The invitation result goes into a
 * separate state flow, which stays at Invitation or Error until reset sets it back to Idle.
 */
package com.taltavel.lingwei.viewmodel

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltavel.lingwei.data.remote.response.FriendRelationshipResponse
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.FriendRepository
import com.taltavel.lingwei.domain.repository.GroupMemberRepository
import com.taltavel.lingwei.utils.Logger

import jakarta.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class GroupMemberInvitationViewModel @Inject constructor(
    private val friendRepository: FriendRepository,
    private val groupMemberRepository: GroupMemberRepository,
) : ViewModel() {

    /**
     * Starts as Loading and changes only when a loadData coroutine finishes; if loadData runs
     * twice, whichever call finishes last sets the value.
     */
    private val _uiState = MutableStateFlow<UiState<List<FriendRelationshipResponse>>>(UiState.Loading)
    val uiState: StateFlow<UiState<List<FriendRelationshipResponse>>> = _uiState.asStateFlow()

    private val _groupMemberInvitationUiState = MutableStateFlow<GroupMemberInvitationUiState>(GroupMemberInvitationUiState.Idle)
    /**
     * An absent id counts as unselected. Toggling stores false instead of removing the key, so the
     * map can hold both values. Because this is a snapshot map, Compose readers of isSelected see
     * each write.
     */
    private val _selectedFriends: SnapshotStateMap<Long, Boolean> = mutableStateMapOf<Long, Boolean>()
    val groupMemberInvitationUiState: StateFlow<GroupMemberInvitationUiState> = _groupMemberInvitationUiState.asStateFlow()

    fun loadData(groupId: Long) {
        viewModelScope.launch {
            friendRepository.getNotInGroupFriend(groupId).onSuccess { friendEntities ->
                _uiState.value = UiState.Success(friendEntities)
            }.onFailure { e ->
                Logger.e("group_members", "获取好友信息", e)
                // Uses a fixed message when the exception carries none.
                _uiState.value = UiState.Error(e.message ?: "获取好友信息失败")
            }
        }
    }

    fun onSubmit(groupId: Long) {
        // The ids are read before the coroutine starts, so toggles made while the request runs do
        // not change this submission.
        val memberIds = this.getSelectedMemberIds()
        viewModelScope.launch {
            // 邀请好友到群
            val invitationFriendResult =
                groupMemberRepository.invitationMembers(memberIds, groupId)
            invitationFriendResult.onSuccess {
                _groupMemberInvitationUiState.value = GroupMemberInvitationUiState.Invitation
            }.onFailure { e ->
                _groupMemberInvitationUiState.value = GroupMemberInvitationUiState.Error(
                    e.message ?: "邀请好友失败"
                )
            }
        }
    }

    fun toggleFriendSelection(id: Long) {
        // Example: toggling 5, then 7, then 5 leaves {5=false, 7=true}.
        _selectedFriends[id] = !(_selectedFriends[id] ?: false)
    }

    fun isSelected(id: Long): Boolean {
        return _selectedFriends[id] ?: false
    }

    fun getSelectedMemberSize(): Int {
        return this.getSelectedMemberIds().size
    }

    private fun getSelectedMemberIds(): List<Long> {
        // Keeps only keys mapped to true, so the example above yields [7] and
        // getSelectedMemberSize returns 1.
        return _selectedFriends
            .filterValues { it }
            .keys
            .toList()
    }

    fun reset() {
        // Nothing else sets the invitation state back to Idle, and the selection map is left
        // unchanged.
        _groupMemberInvitationUiState.value = GroupMemberInvitationUiState.Idle
    }
}
