/*
 * Turns one group's stored information into a UI state and lets the UI change the group's mute
 * setting. The state starts as Loading. loadData refreshes the group info in the background while
 * observing the group, turning each entity into Success and a stream failure into Error.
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

class GroupMuteViewModel @Inject constructor(
    private val groupRepository: GroupRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<UiState<GroupEntity>>(UiState.Loading)
    val uiState: StateFlow<UiState<GroupEntity>> = _uiState.asStateFlow()

    fun loadData(groupId: Long) {
        viewModelScope.launch {
            // 异步刷新群信息缓存
            launch { groupRepository.refreshGroupInfo(groupId) }

            groupRepository.observeGroupWithFallback(groupId)
                .map<GroupEntity, UiState<GroupEntity>> { UiState.Success(it) }
                .catch { e -> emit(UiState.Error(e.message ?: "获取群聊信息失败")) }
                .collect { _uiState.value = it }
        }
    }

    fun changeMute(groupId: Long, isMute: Boolean) {
        viewModelScope.launch {
            groupRepository.changeMute(groupId, isMute)
        }
    }
}
