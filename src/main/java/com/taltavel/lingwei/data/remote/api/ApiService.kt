/*
 * Retrofit endpoint that binds an inviter by posting a BindRequest device id.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.response.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    @POST("bind-inviter")
    suspend fun bindInviter(@Body request: BindRequest): BaseResponse<String>

}
