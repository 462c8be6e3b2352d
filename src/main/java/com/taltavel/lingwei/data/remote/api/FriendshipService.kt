package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.request.FriendshipPaymentRequest
import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.FriendshipConfigResponse
import com.taltavel.lingwei.data.remote.response.FriendshipPaymentResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 情缘小站相关API服务接口
 */
interface FriendshipService {

    /**
     * 获取配置
     */
    @GET("friendship/config")
    suspend fun getFriendshipConfig(): BaseResponse<FriendshipConfigResponse>

    /**
     * 支付
     */
    @POST("friendship")
    suspend fun paymentFriendship(@Body request: FriendshipPaymentRequest): BaseResponse<FriendshipPaymentResponse>

}
