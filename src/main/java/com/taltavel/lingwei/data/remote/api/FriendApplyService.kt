package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.request.FriendApply
import com.taltavel.lingwei.data.remote.request.FriendApplyRequest
import com.taltavel.lingwei.data.remote.request.FriendApplyResponse
import com.taltavel.lingwei.data.remote.response.ApplyVerifyRequest
import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.CursorResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 好友申请服务接口
 * 处理与好友申请相关的API请求
 */
interface FriendApplyService {

    /**
     * 发起好友申请
     * @param friendApply 好友申请请求
     * @return 处理结果
     */
    @POST("friend/apply")
    suspend fun applyFriend(@Body friendApply: FriendApplyRequest): BaseResponse<Unit>

    /**
     * 获取好友申请信息
     * @param uid 用户ID
     * @param groupId 群ID（可选）
     * @param source 申请来源
     * @return 好友申请信息响应
     */
    @GET("friend/apply")
    suspend fun getApplyInfo(
        @Query("uid") uid: Long,
        @Query("groupId") groupId: Long?,
        @Query("source") source: String
    ): BaseResponse<FriendApplyResponse>

    /**
     * 按用户ID获取好友申请记录
     * @param userId 用户ID
     * @return 好友申请记录
     */
    @GET("friend/apply/user/{userId}")
    suspend fun getApplyByUserId(@Path("userId") userId: Long): BaseResponse<FriendApply>

    /**
     * 分页查询好友申请列表
     * @param nextCursor 下一页游标
     * @param pageSize 每页大小
     * @return 分页好友申请列表响应
     */
    @GET("friend/apply/list")
    suspend fun listFriendApply(
        @Query("cursor") nextCursor: Long?,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<CursorResponse<FriendApply>>

    /**
     * 统计待处理的好友申请数量
     * @return 待处理的好友申请数量
     */
    @GET("friend/apply/pendingCount")
    suspend fun getPendingFriendRequestCount(): BaseResponse<Int>

    /**
     * 处理好友申请验证
     * @param dto 好友申请验证DTO
     * @return 处理结果
     */
    @POST("friend/apply/verify")
    suspend fun applyVerify(@Body dto: ApplyVerifyRequest): BaseResponse<Unit>
}
