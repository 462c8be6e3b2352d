package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.GroupBuyingPushResponse
import com.taltavel.lingwei.data.remote.response.GroupBuyingResponse
import com.taltavel.lingwei.data.remote.response.GroupBuyingResultResponse
import com.taltavel.lingwei.data.remote.response.GroupBuyingRoomResponse
import com.taltavel.lingwei.data.remote.response.LotteryDrawResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 群拼相关API服务接口
 */
interface GroupBuyingService {
    /**
     * 分页获取群拼信息
     */
    @GET("group_buying/page")
    suspend fun pageGroupBuying(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int = 20
    ): BaseResponse<List<GroupBuyingResponse>>

    /**
     * 会话列表群拼信息
     */
    @GET("group_buying/initialit")
    suspend fun getGroupBuyingInfo(): BaseResponse<List<GroupBuyingRoomResponse>>

    /**
     * 是否有未开奖的拼团房间
     */
    @GET("group_buying/is_not_drawn_room")
    suspend fun isNotDrawnRoom(): BaseResponse<Boolean>

    /**
     * 开奖
     */
    @POST("group_buying/claim_prize/{id}")
    suspend fun lotteryDraw(@Path("id") id: Long): BaseResponse<LotteryDrawResponse>

    /**
     * 加载抽奖结果
     */
    @GET("group_buying/result/{id}")
    suspend fun loadGroupBuyingResult(@Path("id") id: Long): BaseResponse<GroupBuyingResultResponse>

    /**
     * 报名参加
     */
    @POST("group_buying/registration/{id}")
    suspend fun onParticipate(@Path("id") id: Long): BaseResponse<Unit>

    /**
     * 获取推送的群拼信息
     */
    @GET("group_buying/push")
    suspend fun listPushGroupBuying(): BaseResponse<List<GroupBuyingPushResponse>>

}
