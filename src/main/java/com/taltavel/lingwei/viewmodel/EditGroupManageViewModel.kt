/*
 * Holds two independent states for a group's member screen: a member list built by initializing
 * the group's members in the repository and then observing its ordinary members, and the outcome
 * of the repository's settingManage call. The edit state moves from Idle to Loading, then to
 * GroupManageEdit or Error, and reset puts it back to Idle.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.GroupMemberRepository
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class EditGroupManageViewModel @Inject constructor(
    private val groupMemberRepository: GroupMemberRepository
) : ViewModel() {
    /**
     * Stays Loading until loadData reports an initialization error or the first member list
     * arrives.
     */
    private val _uiState = MutableStateFlow<UiState<List<GroupMemberEntity>>>(UiState.Loading)
    val uiState: StateFlow<UiState<List<GroupMemberEntity>>> = _uiState.asStateFlow()

    private val _groupManageEditUiState = MutableStateFlow<GroupManageEditUiState>(GroupManageEditUiState.Idle)
    val groupManageEditUiState: StateFlow<GroupManageEditUiState> = _groupManageEditUiState.asStateFlow()

    fun onSetManage(id: Long, groupId: Long) {
        _groupManageEditUiState.value = GroupManageEditUiState.Loading
        viewModelScope.launch {
            val result = groupMemberRepository.settingManage(id,groupId)
            if (result.isSuccess) {
                _groupManageEditUiState.value = GroupManageEditUiState.GroupManageEdit
            }

            // A Result is either success or failure, so only one of these two assignments runs for
            // each call.
            result.exceptionOrNull()?.let { error ->
                _groupManageEditUiState.value = GroupManageEditUiState.Error(error.message ?: "修改群成员失败")
            }

        }
    }

    fun loadData(groupId: Long) {
      viewModelScope.launch {
          val result = groupMemberRepository.initializeGroupMembers(groupId)
          // On failure the launch returns early, so observation never starts and the list stays in
          // Error.
          result.exceptionOrNull()?.let { error ->
              _uiState.value = UiState.Error(error.message ?: "获取群成员失败")
              return@launch
          }

          // Collection lasts until viewModelScope is cancelled, and each emission replaces the
          // list state. Each call to loadData starts another collector alongside any earlier one.
          groupMemberRepository.observeGroupMembersOrdinary(groupId)
              .map { members -> UiState.Success(members) }
              .catch { error ->
                  _uiState.value = UiState.Error(error.message ?: "获取群成员失败")
              }
              .collect { state ->
                  _uiState.value = state
              }
      }
    }

    /**
     * Only the edit state is cleared, and the member list is left as it is.
     */
    fun reset() {
        _groupManageEditUiState.value = GroupManageEditUiState.Idle
    }
}
