/*
 * Loads the local friend list once, at construction, into uiState as Loading, then Success or
 * Error. It tracks which friends are checked in a Compose state map that the UI toggles per user
 * id. createGroup reads the checked ids and sends them as a CreateGroupRequest. It reports the
 * outcome through groupCreateUiState as GroupCreate or Error. Selections must be made before
 * createGroup is called, and reset returns the create state to Idle without clearing the
 * selection.
 */
package com.taltavel.lingwei.viewmodel

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.data.remote.request.CreateGroupRequest
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.FriendRepository
import com.taltavel.lingwei.domain.repository.GroupRepository
import com.taltavel.lingwei.utils.Logger
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class GroupCreateViewModel @Inject constructor(
    private val friendResponse: FriendRepository,
    private val groupRepository: GroupRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow<UiState<List<FriendEntity>>>(UiState.Loading)
    val uiState: StateFlow<UiState<List<FriendEntity>>> = _uiState.asStateFlow()

    /**
     * Toggled-off ids stay in the map with false, so a selection is read by its value and not by
     * the key being present; an id that is absent counts as unselected.
     */
    private val _selectedFriends = mutableStateMapOf<Long, Boolean>()

    init {
        viewModelScope.launch {
            _uiState.value = UiState.Loading
            friendResponse.getLocalFriendAll().onSuccess  { result ->
                Logger.d("Friend", "加载本地好友成功，数量: ${result.size}")
                _uiState.value = UiState.Success(result)
            }.onFailure  { e ->
                Logger.e("Friend", "加载本地好友失败", e)
                // Falls back to a fixed message when the exception carries none.
                val errorMsg = e.message ?: "获取好友信息失败"
                _uiState.value = UiState.Error(errorMsg)
            }

        }
    }
    fun isSelected(userId: Long): Boolean {
        return _selectedFriends.getOrDefault(userId, false)
    }
    fun toggleFriendSelection(userId: Long) {
        val currentSelected = _selectedFriends.getOrDefault(userId, false)
        // An absent id becomes true, and toggling the same id again stores false.
        _selectedFriends[userId] = !currentSelected
    }

    private val _groupCreateUiState = MutableStateFlow<GroupCreateUiState>(GroupCreateUiState.Idle)
    val groupCreateUiState: StateFlow<GroupCreateUiState> = _groupCreateUiState.asStateFlow()

    fun createGroup() {
        viewModelScope.launch {
            // Ids are captured when the coroutine runs; with nothing selected, the request gets an
            // empty list.
            val request = CreateGroupRequest(getSelectedMemberIds())
            groupRepository.createGroup(request)
                .onSuccess { response ->
                    _groupCreateUiState.value = GroupCreateUiState.GroupCreate
                }
                .onFailure { e ->
                    _groupCreateUiState.value = GroupCreateUiState.Error(e.message ?: "建群失败")
                }
        }
    }


    // 获取选中的成员ID列表
    private fun getSelectedMemberIds(): List<Long> {
        // Only true entries survive, so {1: true, 2: false} yields [1].
        return _selectedFriends.filter { it.value }.map { it.key }.toList()
    }

    // 重置状态
    fun reset() {
        // Only the create result goes back to Idle; friend selections and the loaded list are
        // kept.
        _groupCreateUiState.value = GroupCreateUiState.Idle
    }
}
