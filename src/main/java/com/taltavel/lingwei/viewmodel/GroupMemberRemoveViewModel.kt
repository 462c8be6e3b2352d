/*
 * Drives a screen for removing members from a group. loadData merges the current-user stream with
 * the group's member stream into a Pair of user id and member list, and publishes it through
 * uiState as Success or Error. Selection is kept per member id as a Boolean in a snapshot map, and
 * only ids mapped to true count as selected. onSubmit sends those ids to the repository and
 * reports the outcome through removeMemberUiState, which reset returns to Idle.
 */
package com.taltavel.lingwei.viewmodel

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.GroupMemberRepository
import com.taltavel.lingwei.domain.usecase.GetUserUseCase
import com.taltavel.lingwei.utils.Logger
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class GroupMemberRemoveViewModel @Inject constructor(
    private val groupMemberRepository: GroupMemberRepository,
    private val getUserUseCase: GetUserUseCase
) : ViewModel() {
    /**
     * Stays Loading until the combined flow first emits or fails.
     */
    private val _uiState: MutableStateFlow<UiState<Pair<Long, List<GroupMemberEntity>>>> =
        MutableStateFlow(UiState.Loading)
    val uiState = _uiState.asStateFlow()

    private val _removeMemberUiState =
        MutableStateFlow<RemoveMemberUiState>(RemoveMemberUiState.Idle)

    /**
     * Unchecked ids stay in the map as false, so counting must filter on the value rather than use
     * the map size.
     */
    private val _selectedFriends: SnapshotStateMap<Long, Boolean> = mutableStateMapOf()

    val removeMemberUiState = _removeMemberUiState.asStateFlow()

    fun onSubmit(groupId: Long) {
        // The ids are read before launching, so toggles made while the request runs do not change
        // it.
        val selectedMembers = getSelectedMemberIds()

        viewModelScope.launch {
            val result = groupMemberRepository.removeMembers(selectedMembers, groupId)
            if (result.isSuccess) {
                _removeMemberUiState.value = RemoveMemberUiState.RemoveMember
            }
            // A failed Result sets Error with its message, or the fixed fallback text when the
            // message is null.
            result.exceptionOrNull()?.let { e ->
                _removeMemberUiState.value =
                    RemoveMemberUiState.Error(e.message ?: "删除群成员失败")
            }
        }
    }

    /**
     * 反向勾选
     */
    fun toggleFriendSelection(id: Long) {
        // An id never toggled counts as unselected, so the first toggle selects it and the second
        // unselects it.
        val current = _selectedFriends.getOrDefault(id, false)
        _selectedFriends[id] = !current
    }

    /**
     * 根据id，判断是否选中
     * @param id 成员id
     * @return 是否选中
     */
    fun isSelected(id: Long): Boolean {
        return _selectedFriends.getOrDefault(id, false)
    }

    /**
     * 根据群id加载群成员数据
     * @param groupId 群id
     */
    fun loadData(groupId: Long) {
        viewModelScope.launch {
            // 聚合观察群成员简单信息流和用户信息流
            combine(
                getUserUseCase(),  // 获取当前登录用户
                groupMemberRepository.observeLocalGroupMemberSimplesWithFallback(groupId)
            ) { currentUser, groupMembers ->
                // 组合结果：Pair<当前用户ID, 群成员简单信息列表>
                Pair(currentUser?.id ?: 0L, groupMembers)
            }
                .map { UiState.Success(it) } // 将 Pair 包装成 Success 状态
                .catch { e ->
                    Logger.e("group_member_remove", "获取群成员失败", e)
                    // catch ends the flow, so after an error no further member updates reach
                    // uiState.
                    _uiState.value = UiState.Error(e.message ?: "Unknown error")
                }
                .collect { uiState ->
                    Logger.d("group_member_remove", "收集群成员 $uiState")
                    _uiState.value = uiState
                }
        }
    }

    /**
     * 获取选中的群成员数量
     * @return 选中的群成员数量
     */
    fun getSelectedMemberSize(): Int {
        return getSelectedMemberIds().size
    }

    fun reset() {
        // A StateFlow skips a value equal to its current one, so resetting to Idle lets the same
        // outcome be emitted again on a later submit.
        _removeMemberUiState.value = RemoveMemberUiState.Idle
    }

    /**
     * 获取选中的群成员ID列表
     * @return List<Long> 选中的群成员ID列表
     */
    private fun getSelectedMemberIds(): List<Long> {
        // For example, {1: true, 2: false, 3: true} gives [1, 3].
        return _selectedFriends.filter { it.value }.keys.toList()
    }
}
