/*
 * Exposes a group's administrator list and the outcome of removing an administrator as two state
 * flows for a screen. loadData first initializes the administrator data through the repository,
 * then collects the repository's observed list and wraps each emission in Success. A failure in
 * either stage becomes Error. onRemoveAdmin posts RemoveAdmin or Error on the second flow, and
 * that value stays until reset or another removal replaces it.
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

class GroupManageSettingViewModel @Inject constructor(
    private val groupMemberRepository: GroupMemberRepository
) : ViewModel() {
    /**
     * Starts as Loading, and loadData never sets Loading again, so a repeated load keeps the
     * previous value until new data or an error arrives.
     */
    private val _uiState = MutableStateFlow<UiState<List<GroupMemberEntity>>>(UiState.Loading)
    val uiState: StateFlow<UiState<List<GroupMemberEntity>>> = _uiState.asStateFlow()

    private val _groupManageSettingUiState =
        MutableStateFlow<GroupManageSettingUiState>(GroupManageSettingUiState.Idle)
    val groupManageSettingUiState: StateFlow<GroupManageSettingUiState> = _groupManageSettingUiState.asStateFlow()

    /**
     * 删除管理员
     * @param id 管理员ID
     * @param groupId 群组ID
     */
    fun onRemoveAdmin(id: Long, groupId: Long) {
        viewModelScope.launch {
            groupMemberRepository.removeManage(
                id,
                groupId
            )
                .onSuccess {
                    _groupManageSettingUiState.value = GroupManageSettingUiState.RemoveAdmin
                }
                .onFailure {
                    _groupManageSettingUiState.value =
                        GroupManageSettingUiState.Error(it.message ?: "删除管理员失败")
                }
        }
    }

    /**
     * 加载群组管理员数据
     * @param groupId 群组ID
     */
    fun loadData(groupId: Long) {
        viewModelScope.launch {
            groupMemberRepository.initializeGroupMemberManages(groupId)
                .onFailure { throwable ->
                    _uiState.value = UiState.Error(throwable.message ?: "获取管理员失败")
                    // Leaving the coroutine here skips observation, so Error stays as the final
                    // list state.
                    return@launch
                }
            // collect suspends while the observed flow keeps emitting, so each call to loadData
            // adds another collector writing the same state.
            groupMemberRepository.observeGroupMemberManages(groupId)
                .map { UiState.Success(it) }
                .catch { _uiState.value = UiState.Error(it.message ?: "获取管理员失败") }
                .collect {
                    _uiState.value = it
                }
        }
    }

    /**
     * 重置群组管理界面的 UI 状态
     *
     * 将 [_groupManageSettingUiState] 设置为 [GroupManageSettingUiState.Idle]。
     */
    fun reset() {
        // StateFlow drops a value equal to the current one, so resetting to Idle lets a later
        // identical outcome be emitted again.
        _groupManageSettingUiState.value = GroupManageSettingUiState.Idle
    }
}
