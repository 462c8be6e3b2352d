/*
 * Lists the lottery wheel screen states: Idle, a draw result, a group-buying completion event, or
 * an error message.
 */
package com.taltavel.lingwei.viewmodel

import com.taltavel.lingwei.data.remote.response.LotteryDrawResponse
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent

sealed interface LotteryWheelUiState {
    object Idle : LotteryWheelUiState

    data class LotteryWheelDataUiState(val data: LotteryDrawResponse) : LotteryWheelUiState

    data class LotteryWheelRedPacketUiState(val data: WebSocketEvent.GroupBuyingCompleteResponse) : LotteryWheelUiState

    data class Error(val message: String): LotteryWheelUiState
}
