/*
 * Retrofit endpoints for app configuration, description text, relation binding and update checks.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.request.BindClosureRequest
import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.ConfigResponse
import com.taltavel.lingwei.ui.screens.AppInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ConfigService {

    /**
     * Decodes directly into AppInfo, a type from the UI screens package.
     */
    @GET("config/app")
    suspend fun loadAppData(): BaseResponse<AppInfo>

    /**
     * The id fills the {id} path segment; the body is a plain string.
     */
    @GET("config/description/{id}")
    suspend fun descriptionText(@Path("id") id: String): BaseResponse<String>

    @POST("config/bind")
    suspend fun bindRelation(@Body request: BindClosureRequest): BaseResponse<Unit>

    @GET("config/update")
    suspend fun checkUpdate(): BaseResponse<ConfigResponse>


}
