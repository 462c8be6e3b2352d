/*
 * Declares Retrofit endpoints that upload multipart files and download a file. uploadFile sends
 * model and compress as query parameters and returns a String, while uploadMessageFile returns a
 * MessageFile.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.response.BaseResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface UploadService {
    /**
     * 上传消息文件
     */
    @Multipart
    @POST("auth/upload/message")
    suspend fun uploadMessageFile(@Part file: MultipartBody.Part): BaseResponse<MessageFile>

    /**
     * 上传文件
     */
    @Multipart
    @POST("auth/upload")
    suspend fun uploadFile(
        @Part file: MultipartBody.Part,
        @Query("model") model: String,
        @Query("compress") compress: Boolean
    ): BaseResponse<String>

    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String): Response<ResponseBody>
}
