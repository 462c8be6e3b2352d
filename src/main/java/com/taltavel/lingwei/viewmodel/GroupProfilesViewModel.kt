/*
 * Loads one group's profile and lets the user join that group, publishing results through two
 * state flows. loadGroupInfo turns the repository result into Success or Error on uiState.
 * joinGroup reports its outcome on groupProfileUiState and, on success, marks an already loaded
 * profile as joined. Both calls run in viewModelScope, and resetState is the only way back to
 * Idle.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.remote.response.GroupInfoResponse
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.GroupRepository
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 获取群聊资料
 */
class GroupProfilesViewModel @Inject constructor(
    private val groupRepository: GroupRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<UiState<GroupInfoResponse>>(UiState.Loading)
    val uiState: StateFlow<UiState<GroupInfoResponse>> = _uiState.asStateFlow()

    /**
     * Kept apart from uiState so that a failed join shows up as Error here without replacing the
     * loaded profile.
     */
    private val _groupProfileUiState = MutableStateFlow<GroupProfileUiState? >(GroupProfileUiState.Idle)
    val groupProfileUiState : StateFlow<GroupProfileUiState?> = _groupProfileUiState.asStateFlow()

    /**
    * 加入群聊
     * @param groupId 群聊id
    */
    fun joinGroup(groupId: Long){
        viewModelScope.launch {
            val result = groupRepository.joinGroup(groupId)

            result.onSuccess {
                // Only an already loaded profile gets isJoined patched; while Loading or Error the
                // join still succeeds but the shown data is unchanged.
                when (val value = _uiState.value) {
                    is UiState.Success -> {
                        // copy keeps every other field of the response and changes only isJoined.
                        _uiState.value = UiState.Success(value.data.copy(isJoined = true))
                    }

                    else -> {}
                }
                _groupProfileUiState.value = GroupProfileUiState.JoinGroup
            }

            result.onFailure { e ->
                _groupProfileUiState.value = GroupProfileUiState.Error(e.message ?: "加入群聊失败")
            }
        }
    }

    // 获取群聊信息
    fun loadGroupInfo(groupId: Long){
        viewModelScope.launch {
            // Whichever of load or join finishes last decides uiState, so a later load result
            // replaces a profile patched by joinGroup.
            val result = groupRepository.getGroupInfo(groupId)
            result.onSuccess {
                _uiState.value = UiState.Success(it)
            }
            result.onFailure {
                _uiState.value = UiState.Error(it.message ?: "获取群聊信息异常")
            }
        }
    }

    /**
    * 重置状态
    */
    fun resetState(){
        _groupProfileUiState.value = GroupProfileUiState.Idle
    }
}
