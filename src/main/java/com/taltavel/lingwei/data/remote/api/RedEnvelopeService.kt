/*
 * Declares Retrofit calls for opening a red envelope, loading one by id, and loading its details.
 * Every payload is nullable, so callers must handle null results.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.request.OpenRedEnvelopeRequest
import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.OpenRedEnvelopeResponse
import com.taltavel.lingwei.data.remote.response.RedEnvelopeDetailsResponse
import com.taltavel.lingwei.data.remote.response.RedEnvelopeResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RedEnvelopeService {

    /**
     * The open request travels as a body, not as path or query values.
     */
    @POST("red_envelope/open")
    suspend fun openRedEnvelop(
        @Body request: OpenRedEnvelopeRequest
    ): BaseResponse<OpenRedEnvelopeResponse?>

    /**
     * This uses the same path as getRedEnvelope. The only difference is the extra messageId query
     * parameter, which is always sent.
     */
    @GET("red_envelope/{id}")
    suspend fun loadRedEnvelope(
        @Path("id") id: Long,
        @Query("messageId") messageId: Long
    ): BaseResponse<RedEnvelopeResponse?>

    @GET("red_envelope/{id}")
    suspend fun getRedEnvelope(@Path("id") id: Long): BaseResponse<RedEnvelopeResponse?>

    @GET("red_envelope/details/{id}")
    suspend fun loadRedEnvelopeDetails(@Path("id") id: Long): BaseResponse<RedEnvelopeDetailsResponse?>
}
