/*
 * Holds a friend's detailed-settings screen state as one UiState<FriendEntity> that starts at
 * Loading. loadFriend mirrors each friend emitted by the repository as Success. onDisturbChange
 * toggles do-not-disturb and writes uiState only when that change fails.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.FriendRepository
import com.taltavel.lingwei.domain.usecase.ChangeDisturbUseCase
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class FriendDetailedSettingViewModel @Inject constructor(
    private val friendRepository: FriendRepository,
    private val changeDisturbUseCase: ChangeDisturbUseCase
) : ViewModel() {

    /**
     * Both loading and the do-not-disturb change write this single state, so the latest write
     * wins.
     */
    private val _uiState = MutableStateFlow<UiState<FriendEntity>>(UiState.Loading)
    val uiState: StateFlow<UiState<FriendEntity>> = _uiState.asStateFlow()

    /**
     * 加载好友信息
     */
    fun loadFriend(userId: Long) {
        // Collection lasts until viewModelScope is cancelled, so every later emission from
        // observeFriendWithSync replaces uiState.
        viewModelScope.launch {
            friendRepository.observeFriendWithSync(userId)
                .map{ friend -> UiState.Success(friend) }
                .catch {
                    // After an upstream exception the flow completes, so uiState stays at Error
                    // until loadFriend is called again.
                    e -> _uiState.value = UiState.Error(e.message ?: "获取好友信息失败")
                }.collect {
                    success -> _uiState.value = success
                }

        }
    }

    // 免打扰
    fun onDisturbChange(userId: Long, change: Boolean) {
        viewModelScope.launch {
            try {
                // Failures are reported through uiState as an error.
                changeDisturbUseCase(
                    type = ConversationType.FRIEND,
                    targetId = userId,
                    change = change
                ).getOrThrow()
            } catch (e: Exception) {
                // This replaces any loaded Success, and the screen shows the error until the
                // friend flow emits again.
                _uiState.value = UiState.Error(e.message ?: "免打扰设置失败")
            }
        }
    }
}
