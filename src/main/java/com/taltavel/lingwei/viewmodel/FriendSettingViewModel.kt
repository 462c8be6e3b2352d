/*
 * Holds the state of a friend's settings screen in two StateFlows: uiState for the loaded friend
 * and resultState for the outcome of a toggle. loadFriend collects a repository flow and wraps
 * each friend as Success until an error ends the stream with Error. onTopChange and
 * onDisturbChange set Loading first, run their use case for a FRIEND conversation in
 * viewModelScope, then return to Idle or set Error. Both toggles write the same resultState, so
 * the latest call decides what observers see.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.FriendRepository
import com.taltavel.lingwei.domain.usecase.ChangeDisturbUseCase
import com.taltavel.lingwei.domain.usecase.ChangeTopUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

@HiltViewModel
class FriendSettingViewModel @Inject constructor(
    private val friendRepository: FriendRepository,
    private val changeTopUseCase: ChangeTopUseCase,
    private val changeDisturbUseCase: ChangeDisturbUseCase
) : ViewModel() {

    /**
     * Starts as Loading so the screen shows progress until the first friend arrives.
     */
    private val _uiState = MutableStateFlow<UiState<FriendEntity>>(UiState.Loading)
    val uiState: StateFlow<UiState<FriendEntity>> = _uiState.asStateFlow()

    /**
     * Idle is both the starting value and the value after a successful toggle.
     */
    private val _resultState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val resultState: StateFlow<ResultUiState<Unit>> = _resultState.asStateFlow()

    /**
     * 加载好友信息
     * @param userId 好友ID
     */
    fun loadFriend(userId: Long) {
        viewModelScope.launch {
            // A failure upstream or in map becomes Error in catch, and the flow then completes, so
            // this collection stops updating.
            friendRepository.observeFriendWithSync(userId)
                .map { friend ->
                    UiState.Success(friend)
                }
                .catch { error ->
                    _uiState.value = UiState.Error(error.message ?: "获取好友信息失败")
                }
                .collect {
                    // Each emission replaces the previous state, so the latest friend snapshot is
                    // what observers see.
                    _uiState.value = it
                }
        }
    }

    fun onTopChange(userId: Long, change: Boolean) {
        // Set before launching so observers see Loading at once, before the coroutine runs.
        _resultState.value = ResultUiState.Loading
        viewModelScope.launch {
            try {
                // getOrThrow turns a failed Result into an exception, so the catch below is the
                // single failure path.
                changeTopUseCase.invoke(ConversationType.FRIEND, userId, change).getOrThrow()
                _resultState.value = ResultUiState.Idle
            } catch (e: Exception) {
                // Success returns the state to Idle; a failure sets Error. A null message falls
                // back to the default text.
                _resultState.value = ResultUiState.Error(e.message ?: "切换置顶状态失败")
            }
        }
    }
    /**
     * Follows the same Loading, then Idle or Error sequence as onTopChange, on the same
     * resultState.
     */
    fun onDisturbChange(userId: Long, change: Boolean) {
        _resultState.value = ResultUiState.Loading
        viewModelScope.launch {
            try {
                changeDisturbUseCase.invoke(ConversationType.FRIEND, userId, change).getOrThrow()
                _resultState.value = ResultUiState.Idle
            } catch (e: Exception) {
                _resultState.value = ResultUiState.Error(e.message ?: "切换置顶状态失败")
            }
        }
    }

}
