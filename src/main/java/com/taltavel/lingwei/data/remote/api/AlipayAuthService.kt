/*
 * Single Retrofit endpoint that posts an Alipay authorization request.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.request.AlipayAuthorizationRequest
import com.taltavel.lingwei.data.remote.response.AlipayAccountResponse
import com.taltavel.lingwei.data.remote.response.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface AlipayAuthService {
    /**
     * Same path and types as AlipayAccountService.authorization, so either interface can send it.
     */
    @POST("alipay_auth")
    suspend fun authorization(
        @Body request: AlipayAuthorizationRequest
    ): BaseResponse<AlipayAccountResponse>

}
