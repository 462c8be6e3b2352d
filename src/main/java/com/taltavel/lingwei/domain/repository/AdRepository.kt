/*
 * Declares the advertising contract. Callers observe three flows: the nullable stored ad entity,
 * the ad state and today's task config. They trigger the suspend loads, claim and playback, and
 * send reset, error and websocket revenue-fluctuation events through plain calls. adInfo and
 * adClaim return only Result<Unit>, so ad details are readable only through the flows.
 */
package com.taltavel.lingwei.domain.repository

import com.taltavel.lingwei.data.local.entity.AdFlowEntity
import com.taltavel.lingwei.data.remote.response.TodayTaskResponse
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent
import com.taltavel.lingwei.domain.model.AdState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface AdRepository {

    /**
     * 广告详情
     */
    val adInfoData: Flow<AdFlowEntity?>

    /**
     * 广告明细
     */
    suspend fun adInfo(): Result<Unit>

    /**
     * 广告状态
     */
    val adState: StateFlow<AdState>

    /**
     * 广告任务
     */
    val taskConfig:StateFlow<TodayTaskResponse>

    /**
     * 今日任务配置
     */
    suspend fun todayTaskConfig()

    /**
     * 主动上报
     */
    suspend fun adClaim(): Result<Unit>

    /**
     * 状态重置
     */
    fun temporarilyComplete()

    /**
     * 错误
     */
    fun onError(message: String)

    /**
     * 播放广告
     */
    suspend fun playAd()

    /**
     * 收益剧烈浮动
     */
    fun revenueFluctuation(event: WebSocketEvent.RevenueFluctuationResponse)
}
