/*
 * Loads a group from the repository into uiState, fills the editable nickname from it, and saves
 * the edited nickname back on request. Two separate flows are kept: uiState tracks the fetch, and
 * groupNicknameUiState tracks the save until reset sets it back to Idle.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.GroupRepository
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class GroupNicknameViewModel @Inject constructor(
    private val groupRepository: GroupRepository
) : ViewModel() {

    private val _nickname = MutableStateFlow("")
    val nickname: StateFlow<String> = _nickname.asStateFlow()
    private val _uiState = MutableStateFlow<UiState<GroupEntity>>(UiState.Loading)
    val uiState: StateFlow<UiState<GroupEntity>> = _uiState.asStateFlow()
    private val _groupNicknameUiState = MutableStateFlow<GroupNicknameUiState>(GroupNicknameUiState.Idle)
    val groupNicknameUiState: StateFlow<GroupNicknameUiState> = _groupNicknameUiState.asStateFlow()

    fun loadData(groupId: Long) {
        viewModelScope.launch {
            groupRepository.observeGroupWithFallback(groupId)
                .map { group ->
                    _nickname.value = group.groupNickname ?: ""
                    // The cast widens the type to UiState<GroupEntity> so catch below can emit an
                    // Error into the same flow.
                    UiState.Success(group) as UiState<GroupEntity>
                }
                .catch { emit(UiState.Error(it.message ?: "获取群聊信息失败")) }
                .collect { _uiState.value = it }
        }
    }

    fun updateNickname(value: String) { _nickname.value = value }

    fun onSaveClick(groupId: Long) {
        _groupNicknameUiState.value = GroupNicknameUiState.Loading
        viewModelScope.launch {
            val result = groupRepository.updateGroupNickname(groupId, _nickname.value)
            if (result.isSuccess) _groupNicknameUiState.value = GroupNicknameUiState.EditGroupNickname
            // A Result is either success or failure, so only one branch fires; a failure without a
            // message gets a default text.
            result.exceptionOrNull()?.let { _groupNicknameUiState.value = GroupNicknameUiState.Error(it.message ?: "修改失败") }
        }
    }

    fun reset() { _groupNicknameUiState.value = GroupNicknameUiState.Idle }
}
