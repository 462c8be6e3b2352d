/*
 * Declares the suspending Retrofit endpoints for ad features: reading ad info and today's task
 * setup, claiming ad counts, reporting an ad request with the collected risk data as its JSON
 * body, and issuing rewards. Every call returns the shared BaseResponse wrapper.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.request.AdRewardRequest
import com.taltavel.lingwei.data.remote.response.AdClaimResponse
import com.taltavel.lingwei.data.remote.response.AdInfoResponse
import com.taltavel.lingwei.data.remote.response.AdRewardResponse
import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.TodayTaskResponse
import com.taltavel.lingwei.utils.AdRiskCollector
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Relative paths resolve against the base URL of whichever Retrofit instance creates this
 * interface.
 */
interface AdService {
    //获取广告信息
    @GET("ad/info")
    suspend fun adInfo(): BaseResponse<AdInfoResponse>

    // 领取广告次数
    @POST("ad/claim")
    suspend fun adClaim(): BaseResponse<AdClaimResponse>

    // 广告请求上报
    @POST("ad/request")
    suspend fun requestAd(
        @Body requestDto: AdRiskCollector.RiskData
    ): BaseResponse<Unit>

    // 获取今日任务配置
    @GET("config/today/task")
    suspend fun todayTaskConfig(): BaseResponse<TodayTaskResponse>

    //发放奖励
    @POST("ad/reward")
    suspend fun issueRewards(
        @Body request: AdRewardRequest
    ): BaseResponse<AdRewardResponse>
}
