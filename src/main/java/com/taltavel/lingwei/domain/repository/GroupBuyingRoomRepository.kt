/*
 * Holds the current group-buying completion event in a nullable StateFlow. Callers can set it via
 * groupBuyingSuccess, empty it via clearRoom, and run a lottery draw by id that returns a Result.
 */
package com.taltavel.lingwei.domain.repository

import com.taltavel.lingwei.data.remote.response.LotteryDrawResponse
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent
import kotlinx.coroutines.flow.StateFlow

interface GroupBuyingRoomRepository {

    /**
     * 房间信息
     */
    val room: StateFlow<WebSocketEvent.GroupBuyingCompleteResponse?>

    /**
     * Receives the same event type that the room StateFlow holds.
     */
    suspend fun groupBuyingSuccess(event: WebSocketEvent.GroupBuyingCompleteResponse)

    /**
     * 抽奖
     */
    suspend fun lotteryDraw(id: Long): Result<LotteryDrawResponse>

    /**
     * 清除
     */
    fun clearRoom()
}
