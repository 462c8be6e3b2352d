/*
 * Declares Retrofit calls for recharging, fetching member products, and creating recharge or
 * payment orders. The three POSTs take different request bodies yet all answer with
 * RechargeOrderResponse, so callers read one order shape whichever route they use.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.request.CreatePaymentOrderRequest
import com.taltavel.lingwei.data.remote.request.RechargeBalanceRequest
import com.taltavel.lingwei.data.remote.request.RechargeRequest
import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.MemberProductResponse
import com.taltavel.lingwei.data.remote.response.RechargeOrderResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface RechargeOrderService {

    /**
     * recharge and createRecharge hit different paths with different request types:
     * RechargeBalanceRequest versus RechargeRequest.
     */
    @POST("recharge")
    suspend fun recharge(@Body request: RechargeBalanceRequest
    ): BaseResponse<RechargeOrderResponse>

    @GET("member_product")
    suspend fun getMemberProduct(
    ): BaseResponse<MemberProductResponse>

    @POST("recharge/create")
    suspend fun createRecharge(@Body request: RechargeRequest): BaseResponse<RechargeOrderResponse>

    @POST("payment/create")
    suspend fun createPaymentOrder(@Body request: CreatePaymentOrderRequest): BaseResponse<RechargeOrderResponse>

}
