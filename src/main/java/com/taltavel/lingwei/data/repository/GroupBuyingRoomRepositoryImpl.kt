/*
 * Keeps the latest group-buying completion event as observable state and passes lottery draws to
 * the remote service. A completion event is stored in one shared flow, after which the
 * group-buying repository is asked to refresh its info and undrawn-room state. clearRoom resets
 * that flow to null, and draw results come back wrapped in a Result.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.remote.api.GroupBuyingService
import com.taltavel.lingwei.data.remote.response.LotteryDrawResponse
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent
import com.taltavel.lingwei.domain.repository.GroupBuyingRepository
import com.taltavel.lingwei.domain.repository.GroupBuyingRoomRepository
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import jakarta.inject.Inject
import jakarta.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class GroupBuyingRoomRepositoryImpl @Inject constructor(
    private val groupBuyingService: GroupBuyingService,
    private val groupBuyingRepository: GroupBuyingRepository
) : GroupBuyingRoomRepository {

    /**
     * Null means no completed group is held, and observers of room see each replacement.
     */
    private val _room = MutableStateFlow<WebSocketEvent.GroupBuyingCompleteResponse?>(null)
    override val room: StateFlow<WebSocketEvent.GroupBuyingCompleteResponse?> = _room.asStateFlow()

    /**
     * 更新共买团结果
     *
     * @param event WebSocket 共买团完成事件
     */
    override suspend fun groupBuyingSuccess(event: WebSocketEvent.GroupBuyingCompleteResponse) {
        // The event is stored before the refresh calls, so it stays visible even if one of them
        // throws.
        _room.value = event
        groupBuyingRepository.getGroupBuyingInfo()
        groupBuyingRepository.isNotDrawnRoomFun()
        Logger.d("group_buying", _room.value.toString())
    }

    /**
     * 执行共买团抽奖
     *
     * @param id 共买团 ID
     * @return Result<LotteryDrawResponse> 抽奖结果
     */
    override suspend fun lotteryDraw(id: Long): Result<LotteryDrawResponse> = runCatching {
        // Any exception from the call or from unwrap becomes a failed Result instead of
        // propagating.
        groupBuyingService.lotteryDraw(id).unwrap()
    }

    /**
     * 清除本地共买团数据
     */
    override fun clearRoom() {
        // Observers of room then receive null, the same state as before any event arrived.
        _room.value = null
    }
}
