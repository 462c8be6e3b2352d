/*
 * Retrofit endpoint declarations for moments: submitting tasks, editing, releasing, listing,
 * reading details or release info, deleting and pinning. Each call is a suspend function that
 * returns its payload inside a BaseResponse wrapper. Relative paths resolve against the base URL
 * of the Retrofit instance that builds this interface. Listing comes in two styles: a nullable
 * Long cursor (the feed and the two review queues) or a page number (provider and released lists).
 * Every list method defaults pageSize to 20 for Kotlin callers.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.request.EditWechatMomentsRequest
import com.taltavel.lingwei.data.remote.request.WechatMomentsSubmitTaskRequest
import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.WechatMomentReleaseInfoResponse
import com.taltavel.lingwei.data.remote.response.WechatMomentsCommentResponse
import com.taltavel.lingwei.data.remote.response.WechatMomentsResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface WechatMomentsService {

    /**
     * Sends the request as the serialized body, and the server's reply is read as a comment
     * response rather than Unit.
     */
    @POST("wechat_moments/submit_task")
    suspend fun submitTask(@Body request: WechatMomentsSubmitTaskRequest): BaseResponse<WechatMomentsCommentResponse>

    @POST("wechat_moments/edit")
    suspend fun editWechatMoments(@Body request: EditWechatMomentsRequest): BaseResponse<Unit>

    /**
     * Retrofit omits a query parameter whose value is null, so a null cursor sends only pageSize.
     */
    @GET("wechat_moments/list")
    suspend fun pageWechatMoments(
        @Query("cursor") cursor: Long?,
        @Query("pageSize") pageSize: Int = 20
    ): BaseResponse<List<WechatMomentsResponse>>

    /**
     * 获取某个人的所有已发布系列
     *
     * @param page 页码
     * @param pageSize 每页大小
     * @return 朋友圈系列响应
     */
    @GET("wechat_moments/provider")
    suspend fun listProvider(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int = 20
    ): BaseResponse<List<WechatMomentsResponse>>

    /**
     * Same cursor and pageSize contract as the list method, but against the admin review path.
     */
    @GET("admin/moments/review")
    suspend fun listAdminMomentsReview(
        @Query("cursor") cursor: Long?,
        @Query("pageSize") pageSize: Int = 20
    ): BaseResponse<List<WechatMomentsResponse>>

    /**
     * Identical in shape to the admin review call; only the agent path differs.
     */
    @GET("agent/moments/review")
    suspend fun listMomentsReview(
        @Query("cursor") cursor: Long?,
        @Query("pageSize") pageSize: Int = 20
    ): BaseResponse<List<WechatMomentsResponse>>

    /**
     * 获取任务对应的朋友圈
     *
     * @param id 朋友圈id
     * @return 朋友圈响应
     */
    @GET("wechat_moments/release/{id}")
    suspend fun getWechatMoments(@Path("id") id: Long): BaseResponse<WechatMomentsResponse>

    /**
     * 获取详情
     *
     * @param id 朋友圈id
     * @return 朋友圈响应
     */
    @GET("wechat_moments/details")
    suspend fun getDetails(@Query("id") id: Long): BaseResponse<WechatMomentsResponse>

    /**
     * 获取提交页面信息
     *
     * @return 发布信息响应
     */
    @GET("wechat_moments/release/info")
    suspend fun getReleaseInfo(): BaseResponse<WechatMomentReleaseInfoResponse>

    /**
     * 发布朋友圈系列
     *
     * @param editWechatMomentsRequest 编辑系列请求
     * @return 基础响应
     */
    @POST("wechat_moments/release")
    suspend fun onRelease(@Body editWechatMomentsRequest: EditWechatMomentsRequest): BaseResponse<Unit>

    /**
     * 获取已发布的朋友圈系列
     *
     * @param page 页码
     * @param pageSize 每页大小
     * @return 朋友圈系列响应
     */
    @GET("wechat_moments/released")
    suspend fun listReleased(
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int = 20
    ): BaseResponse<List<WechatMomentsResponse>>

    /**
     * 删除系列
     *
     * @param id 朋友圈id
     * @return 基础响应
     */
    @DELETE("wechat_moments/{id}")
    suspend fun onDeleted(@Path("id") id: Long): BaseResponse<Unit>

    /**
     * 置顶
     *
     * @param id 朋友圈id
     * @return 基础响应
     */
    @POST("wechat_moments/pintop/{id}")
    suspend fun onPinTop(@Path("id") id: Long): BaseResponse<Unit>
}
