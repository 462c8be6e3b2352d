package com.taltavel.lingwei.data.remote.websocket

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface WebSocketEvent {
    
    /**
     * 从服务器接收的 WebSocket 响应
     */
    @Serializable
    @SerialName("revenue_fluctuation")
    data class RevenueFluctuationResponse(
        val dividendValueEarning: Double? = null,      // 红利值收益
        val balanceEarning: Double? = null,            // 余额收益
        val task: Boolean? = null,                     // 是否有任务
        val interval: Long? = null,                    // 间隔
        val completeCount: Int? = null                 // 完成任务数量
    ) : WebSocketEvent
    
}
