/*
 * Moments post contract: paged feeds of posts with details for general, per-user, admin review,
 * agent review and provider views, plus per-id actions such as pin, delete, submit and detail
 * lookup. Every suspend call returns Result, while the feeds are plain functions returning flows.
 */
package com.taltavel.lingwei.domain.repository

import androidx.paging.PagingData
import com.taltavel.lingwei.data.local.entity.PostWithDetails
import com.taltavel.lingwei.data.local.entity.WechatMomentEntity
import com.taltavel.lingwei.data.remote.request.EditWechatMomentsRequest
import com.taltavel.lingwei.data.remote.response.WechatMomentReleaseInfoResponse
import com.taltavel.lingwei.data.remote.response.WechatMomentsResponse
import kotlinx.coroutines.flow.Flow

interface WechatMomentsRepository {

    /**
     * 获取分页数据流
     */
    fun pageWechatMoments(): Flow<PagingData<PostWithDetails>>

    /**
     * 获取分页数据流
     */
    fun pageReleasedWechatMoments(userId: Long): Flow<PagingData<PostWithDetails>>

    /**
     * Takes the same request type as editWechatMoments, so one request object can feed either
     * call.
     */
    suspend fun onRelease(editWechatMomentsRequest: EditWechatMomentsRequest): Result<Unit>

    /**
     * 发布任务
     * @param id 任务id
     */
    suspend fun onReleaseInfo(id: Long): Result<WechatMomentsResponse>

    /**
     * 置顶
     * @param id 置顶任务id
     */
    suspend fun onPinTop(id: Long): Result<Unit>

    /**
     * 删除任务
     * @param id 删除任务id
     */
    suspend fun onDeleted(id: Long): Result<Unit>

    /**
     * Takes no id, unlike onReleaseInfo, and returns its own release info response type.
     */
    suspend fun getReleaseInfo(): Result<WechatMomentReleaseInfoResponse>
    fun pageAdminWechatMomentsReview(): Flow<PagingData<PostWithDetails>>
    fun pageAgentWechatMomentsReview(): Flow<PagingData<PostWithDetails>>
    fun pageProviderWechatMoments(): Flow<PagingData<PostWithDetails>>
    /**
     * Returns the stored entity type rather than the post-with-details shape used by the feeds.
     */
    suspend fun getDetails(id: Long): Result<WechatMomentEntity>

    /**
     * Sends a free-text message along with the task id.
     */
    suspend fun onSubmitTask(id: Long, message: String): Result<Unit>

    suspend fun editWechatMoments(editWechatMomentsRequest: EditWechatMomentsRequest): Result<Unit>
}
