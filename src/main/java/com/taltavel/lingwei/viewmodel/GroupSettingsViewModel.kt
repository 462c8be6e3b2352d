/*
 * Backs a group settings screen by turning the observed group and its members into one
 * Loading/Success/Error stream, and by running the pin and do-not-disturb use cases for a group
 * conversation. The outcome of those two updates goes to a second state stream, which reset
 * returns to Idle between results.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.GroupMemberRepository
import com.taltavel.lingwei.domain.repository.GroupRepository
import com.taltavel.lingwei.domain.usecase.ChangeDisturbUseCase
import com.taltavel.lingwei.domain.usecase.ChangeTopUseCase

import jakarta.inject.Inject

import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

class GroupSettingsViewModel @Inject constructor(
    private val groupRepository: GroupRepository,
    private val groupMemberRepository: GroupMemberRepository,
    private val changeTopUseCase: ChangeTopUseCase,
    private val changeDisturbUseCase: ChangeDisturbUseCase
) : ViewModel() {

    private val _uiState =
        MutableStateFlow<UiState<Pair<GroupEntity, List<GroupMemberEntity>>>>(UiState.Loading)

    val uiState = _uiState.asStateFlow()

    private val _groupSettingUiState =
        MutableStateFlow<GroupSettingUiState>(GroupSettingUiState.Idle)

    val groupSettingUiState = _groupSettingUiState.asStateFlow()

    fun loadGroupData(groupId: Long) {
        viewModelScope.launch {
            _uiState.value = UiState.Loading

            // The refresh runs in a child coroutine so that observing the local data starts
            // without waiting for it.
            launch {
                groupRepository.refreshGroupInfo(groupId)
            }

            val groupFlow = groupRepository.observeGroupWithFallback(groupId)

            val membersFlow =
                groupMemberRepository.observeLocalGroupMemberWithFallback(groupId)
            
            // combine emits nothing until both flows have produced a value, then emits a fresh
            // pair whenever either one changes.
            combine(
                groupFlow, 
                membersFlow
            ) { group, members -> Pair(group, members) }
                .map<Pair<GroupEntity, List<GroupMemberEntity>>, UiState<Pair<GroupEntity, List<GroupMemberEntity>>>> { data ->
                    UiState.Success(data)
                }
                .catch { e ->
                    emit(UiState.Error(e.message ?: "Unknown error"))
                }
                .collect { new ->
                    _uiState.value = new
                }
        }
    }

    fun updateGroupDisturb(groupId: Long, change: Boolean) {
        viewModelScope.launch {
            val result = changeDisturbUseCase(
                ConversationType.GROUP,
                groupId,
                change
            )
            
            // A Result is either a success or a failure, so exactly one of these two branches sets
            // the state.
            if (result.isSuccess) {
                _groupSettingUiState.value = GroupSettingUiState.UpdateDisturb
            }
            
            result.exceptionOrNull()?.let { error ->
                _groupSettingUiState.value = GroupSettingUiState.Error(
                    error.message ?: "操作失败"
                )
            }
        }
    }

    fun updateGroupToTop(groupId: Long, change: Boolean) {
        viewModelScope.launch {
            val result = changeTopUseCase(
                ConversationType.GROUP,
                groupId,
                change
            )
            
            if (result.isSuccess) {
                _groupSettingUiState.value = GroupSettingUiState.UpdateToTop
            }
            
            result.exceptionOrNull()?.let { error ->
                _groupSettingUiState.value = GroupSettingUiState.Error(
                    error.message ?: "操作失败"
                )
            }
        }
    }

    /**
     * A StateFlow skips a value equal to its current one, so returning to Idle lets an identical
     * later result reach collectors again.
     */
    fun reset() {
        _groupSettingUiState.value = GroupSettingUiState.Idle
    }

}
