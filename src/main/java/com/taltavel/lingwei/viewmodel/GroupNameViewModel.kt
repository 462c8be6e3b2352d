/*
 * Keeps an editable group name plus two state streams for a screen. loadData collects the
 * repository's group flow, copies each emitted group's name into the editable field and publishes
 * Success or Error to uiState. updateName changes that field as the user types. onSaveClick sends
 * the current field to the repository and moves groupNameUiState through Loading to EditName or
 * Error, and reset puts it back to Idle.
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

class GroupNameViewModel @Inject constructor(
    private val groupRepository: GroupRepository
) : ViewModel() {

    private val _name = MutableStateFlow("")
    val name: StateFlow<String> = _name.asStateFlow()

    /**
     * Stays Loading until the first group emission or an error reaches it.
     */
    private val _uiState = MutableStateFlow<UiState<GroupEntity>>(UiState.Loading)
    val uiState: StateFlow<UiState<GroupEntity>> = _uiState.asStateFlow()

    private val _groupNameUiState = MutableStateFlow<GroupNameUiState>(GroupNameUiState.Idle)
    val groupNameUiState: StateFlow<GroupNameUiState> = _groupNameUiState.asStateFlow()

    fun loadData(groupId: Long) {
        viewModelScope.launch {
            val groupFlow = groupRepository.observeGroupWithFallback(groupId)
                .map { entity -> 
                        _name.value = entity.groupName
                        UiState.Success(entity) }
                .catch { e -> _uiState.value = UiState.Error(e.message ?: "获取群聊信息失败") }

            groupFlow.collect { _uiState.value = it }
        }
    }

    fun updateName(value: String) {
        _name.value = value
    }

    fun onSaveClick(groupId: Long) {
        // Set before launching, so observers see Loading at once, before the repository call
        // starts.
        _groupNameUiState.value = GroupNameUiState.Loading

        viewModelScope.launch {
            val result = groupRepository.updateGroupName(
                groupId,
                _name.value
            )
            // Either onSuccess or onFailure runs on the Result, never both.
            result.onSuccess {
                _groupNameUiState.value = GroupNameUiState.EditName
            }
            result.onFailure { e ->
                _groupNameUiState.value = GroupNameUiState.Error(e.message ?: "修改失败")
            }
        }
    }

    fun reset() {
        _groupNameUiState.value = GroupNameUiState.Idle
    }
}
