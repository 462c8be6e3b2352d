/*
 * Keeps an editable remark for one group and handles saving it. loadData streams the group from
 * GroupRepository into uiState, and it copies the group's remark into remark on every emission.
 * updateRemark changes only that local text. onSaveClick sends the current text to the repository
 * and reports progress through groupRemarkUiState, which reset sets back to Idle.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.GroupRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class EditGroupRemarkViewModel @Inject constructor(
    private val groupRepository: GroupRepository,
) : ViewModel() {

    /**
     * Starts as Loading and changes only in loadData: to Success for each emitted group, or to
     * Error if the stream fails.
     */
    private val _uiState = MutableStateFlow<UiState<GroupEntity>>(UiState.Loading)
    private val _groupRemarkUiState = MutableStateFlow<GroupRemarkUiState>(GroupRemarkUiState.Idle)
    private val _remark = MutableStateFlow("")
    val remark = _remark.asStateFlow()
    val uiState: StateFlow<UiState<GroupEntity>> = _uiState.asStateFlow()
    val groupRemarkUiState = _groupRemarkUiState.asStateFlow()

    fun loadData(groupId: Long) {
        viewModelScope.launch {
            groupRepository.observeGroupWithFallback(groupId).map { group ->
                _remark.value = (group.groupRemark ?: "")
                UiState.Success(group)
            }.catch { e ->
                _uiState.value = UiState.Error(e.message ?: "获取群聊信息失败")
            }.collect { state -> _uiState.value = (state) }
        }

    }

    fun updateRemark(value: String) {
        _remark.value = value
    }

    fun onSaveClick(groupId: Long) {
        _groupRemarkUiState.value = GroupRemarkUiState.Loading
        viewModelScope.launch {
            // Saves whatever remark holds when the coroutine runs, which may be empty.
            groupRepository.updateGroupRemark(groupId, _remark.value).onSuccess {
                _groupRemarkUiState.value = GroupRemarkUiState.EditGroupRemark

            }.onFailure {
                // A failure with no message shows the fixed fallback text instead.
                _groupRemarkUiState.value = GroupRemarkUiState.Error(it.message ?: "修改失败")

            }
        }
    }

    /**
     * Only moves the save state back to Idle; remark and uiState stay as they are.
     */
    fun reset() {
        _groupRemarkUiState.value = GroupRemarkUiState.Idle
    }


}
