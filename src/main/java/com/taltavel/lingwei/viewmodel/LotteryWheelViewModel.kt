/*
 * Drives the lottery wheel overlay from GroupBuyingRoomRepository. A non-null room from its flow
 * switches the state to the red packet, and lotteryDraw replaces that state with the draw result
 * or an error. drawingLoading blocks repeated draws while one is running, and clearState resets
 * both the repository room and the state to Idle.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.domain.repository.GroupBuyingRoomRepository
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The lottery wheel overlay: a completed group-buy from the server shows its red packet; opening it
 * draws, and the draw's result spins the wheel.
 */
class LotteryWheelViewModel @Inject constructor(
    private val groupBuyingRoomRepository: GroupBuyingRoomRepository
) : ViewModel() {

    private val _lotteryWheelUiState = MutableStateFlow<LotteryWheelUiState>(LotteryWheelUiState.Idle)
    val lotteryWheelUiState: StateFlow<LotteryWheelUiState> = _lotteryWheelUiState.asStateFlow()

    private val _drawingLoading = MutableStateFlow(false)
    val drawingLoading: StateFlow<Boolean> = _drawingLoading.asStateFlow()

    init {
        viewModelScope.launch {
            // Null rooms are ignored, so clearing the room never resets the state by itself;
            // clearState sets Idle explicitly for that reason.
            groupBuyingRoomRepository.room.collect { room ->
                if (room != null) _lotteryWheelUiState.value = LotteryWheelUiState.LotteryWheelRedPacketUiState(room)
            }
        }
    }

    fun lotteryDraw(id: Long) {
        // Drops further taps while a draw is in flight, so at most one lotteryDraw request runs
        // from this view model at a time.
        if (_drawingLoading.value) return
        _drawingLoading.value = true
        viewModelScope.launch {
            groupBuyingRoomRepository.lotteryDraw(id)
                .onSuccess { _lotteryWheelUiState.value = LotteryWheelUiState.LotteryWheelDataUiState(it) }
                .onFailure { _lotteryWheelUiState.value = LotteryWheelUiState.Error(it.message ?: "抽奖失败") }
            // Reset after success or failure alike, so a failed draw can be retried.
            _drawingLoading.value = false
        }
    }

    fun clearState() {
        groupBuyingRoomRepository.clearRoom()
        _lotteryWheelUiState.value = LotteryWheelUiState.Idle
    }
}
