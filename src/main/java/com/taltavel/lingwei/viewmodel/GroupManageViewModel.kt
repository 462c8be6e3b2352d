/*
 * Exposes two state flows to the UI, one holding a group's loaded data and one holding the outcome
 * of an admin division upload. loadData collects the repository's group flow into uiState and
 * turns any thrown error into an Error with a fallback message. uploadAdminDivision writes Success
 * or Error into resultUiState, and that value stays until reState puts it back to Idle.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.GroupRepository
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * description 群聊管理ViewModel
 */
class GroupManageViewModel @Inject constructor(
    private val groupRepository: GroupRepository
) : ViewModel() {

    /**
     * Starts as Loading so the screen has a state to show before the repository's first emission
     * arrives.
     */
    private val _uiState = MutableStateFlow<UiState<GroupEntity>>(UiState.Loading)
    val uiState: StateFlow<UiState<GroupEntity>> = _uiState.asStateFlow()

    private val _resultUiState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val resultUiState: StateFlow<ResultUiState<Unit>> = _resultUiState.asStateFlow()

    /**
     * description 加载数据
     */
    fun loadData(groupId: Long) {
        viewModelScope.launch {
            groupRepository.observeGroupWithFallback(groupId)
                .map { UiState.Success(it) }
                .catch { _uiState.value = UiState.Error(it.message ?: "获取群聊信息失败") }
                .collect { _uiState.value = it }
        }
    }

    /**
     * description 上传群管理分级
     */
    fun uploadAdminDivision(id: Long, division: Int) {
        viewModelScope.launch {
            // The call returns a Kotlin Result, so no exception escapes here; a failure without a
            // message falls back to the fixed text.
            groupRepository.uploadAdminDivision(id, division).onSuccess {
                _resultUiState.value = ResultUiState.Success()
            }.onFailure {
                _resultUiState.value = ResultUiState.Error(it.message ?: "操作失败")
            }
        }
    }

    /**
     * description 重置状态
     */
    fun reState() {
        _resultUiState.value = ResultUiState.Idle
    }
}
