/*
 * Two suspend Retrofit calls, both wrapped in BaseResponse: a GET that reads the withdrawal state
 * and a POST that submits a WithdrawRequest.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.request.WithdrawRequest
import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.WithdrawApplyResponse
import com.taltavel.lingwei.data.remote.response.WithdrawResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface WithdrawService {
    @GET("withdraw")
    suspend fun getWithdraw(): BaseResponse<WithdrawResponse>

    /**
     * Returns its own apply response type, not the GET's WithdrawResponse.
     */
    @POST("withdraw/apply")
    suspend fun applyWithdraw(@Body request: WithdrawRequest): BaseResponse<WithdrawApplyResponse>
}
