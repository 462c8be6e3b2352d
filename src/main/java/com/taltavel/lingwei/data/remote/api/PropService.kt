/*
 * Declares one Retrofit GET for prop/init whose wrapped PropResponse payload may be null.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.PropResponse

import retrofit2.http.GET

interface PropService {
    @GET("prop/init")
    suspend fun propInit(): BaseResponse<PropResponse?>
}
