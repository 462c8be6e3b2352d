/*
 * Retrofit endpoints for Alipay accounts: authorizing with an Alipay grant and listing bound
 * accounts, both yielding AlipayAccountResponse data.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.request.AlipayAuthorizationRequest
import com.taltavel.lingwei.data.remote.response.AlipayAccountResponse
import com.taltavel.lingwei.data.remote.response.BaseResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The authorization call repeats AlipayAuthService's path, request and response types.
 */
interface AlipayAccountService {

    // 支付宝授权登录
    @POST("alipay_auth")
    suspend fun authorization(@Body request: AlipayAuthorizationRequest): BaseResponse<AlipayAccountResponse>

    // 列出所有已经绑定支付宝
    @GET("user/alipay_account/list")
    suspend fun listAlipayAccount(): BaseResponse<List<AlipayAccountResponse>>
}
