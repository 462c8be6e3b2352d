/*
 * Backs a screen that shows one friend application and sends a decision on it together with a
 * remark. loadData fetches the application for a user id into uiState, and updateRemark keeps the
 * text that the user typed. onSubmit builds the request from the entity, the current remark and
 * the given status, then writes the outcome into friendVerifyUiState. reset puts that outcome back
 * to Idle so the screen can submit again.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltavel.lingwei.data.local.entity.FriendApplyEntity
import com.taltavel.lingwei.data.remote.response.ApplyVerifyRequest
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.FriendApplyRepository

import jakarta.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FriendVerifyViewModel @Inject constructor(private val friendApplyRepository: FriendApplyRepository) :
    ViewModel() {
    /**
     * Starts as Loading. loadData never sets Loading again, so a second load keeps showing the old
     * result until the new one arrives.
     */
    private val _uiState = MutableStateFlow<UiState<FriendApplyEntity>>(UiState.Loading)
    val uiState: StateFlow<UiState<FriendApplyEntity>> = _uiState.asStateFlow()

    private val _remark = MutableStateFlow("")
    val remark: StateFlow<String> = _remark.asStateFlow()

    private val _friendVerifyUiState = MutableStateFlow<FriendVerifyUiState>(FriendVerifyUiState.Idle)
    val friendVerifyUiState: StateFlow<FriendVerifyUiState> = _friendVerifyUiState.asStateFlow()

    fun updateRemark(value: String) {
        _remark.value = value
    }

    /**
     * The remark is read when the coroutine runs, not when the call is made. The status is passed
     * through unchanged. A failure whose message is null shows the fixed fallback text instead.
     */
    fun onSubmit(status: Int, entity: FriendApplyEntity) {
        viewModelScope.launch {
            val apply = ApplyVerifyRequest(entity.id, entity.userId, _remark.value, status)
            friendApplyRepository.sendFriendVerify(apply, entity)
                .onSuccess { _friendVerifyUiState.value = FriendVerifyUiState.FriendVerify }
                .onFailure { error -> _friendVerifyUiState.value = FriendVerifyUiState.Error(error.message ?: "操作失败") }
        }
    }

    fun loadData(userId: Long) {
        viewModelScope.launch {
            friendApplyRepository.getApplyByUserId(userId)
                .onSuccess { friendApply ->
                    _uiState.value = UiState.Success(friendApply)
                }
                .onFailure { error ->
                    _uiState.value = UiState.Error(error.message ?: "获取验证信息失败")
                }
        }
    }

    /**
     * Only the submit outcome is cleared here. The loaded application and the remark stay as they
     * are.
     */
    fun reset() {
        _friendVerifyUiState.value = FriendVerifyUiState.Idle
    }
}
