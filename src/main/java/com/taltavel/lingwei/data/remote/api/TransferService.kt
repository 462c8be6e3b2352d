/*
 * Declares the Retrofit suspend endpoints for the transfer flow, each wrapping its data in
 * BaseResponse. initialization and preOrder both yield a TransferResponse, and preOrder sends a
 * TransferRequest body. transfer posts the same request type and returns no data. claim and
 * getLoadData address a single transfer through a path segment, an order number or a message id.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.request.TransferRequest
import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.TransferDataResponse
import com.taltavel.lingwei.data.remote.response.TransferResponse
import com.taltavel.lingwei.data.remote.response.TransferSuccessResponse
import com.taltavel.lingwei.ui.components.AmountReminderData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface TransferService {
    /**
     * 初始化转账信息
     */
    @GET("transfer")
    suspend fun initialization(): BaseResponse<TransferResponse>

    /**
     * 预下单
     */
    @POST("transfer/pre-order")
    suspend fun preOrder(@Body transferRequest: TransferRequest): BaseResponse<TransferResponse>

    /**
     * 发起转账
     */
    @POST("transfer")
    suspend fun transfer(@Body transferRequest: TransferRequest): BaseResponse<Unit>

    /**
     * 领取转账
     */
    @POST("transfer/{orderNo}")
    suspend fun claim(@Path("orderNo") orderNo: String): BaseResponse<TransferSuccessResponse>

    /**
     * 获取加载信息
     */
    @GET("transfer/{messageId}")
    suspend fun getLoadData(@Path("messageId") messageId: Long): BaseResponse<TransferDataResponse>

    /**
     * The data type is nullable, so a successful response may carry no AmountReminderData, and
     * callers have to handle null.
     */
    @GET("transfer/tradable")
    suspend fun isTradable(): BaseResponse<AmountReminderData?>
}
