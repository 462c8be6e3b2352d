/*
 * Declares one Retrofit GET for member group products, and the wrapped list may be null rather
 * than just empty.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.MemberGroupProductResponse

import retrofit2.http.GET

interface MemberGroupProductService {

    @GET("member_group_product")
    suspend fun listProduct(): BaseResponse<List<MemberGroupProductResponse>?>
}
