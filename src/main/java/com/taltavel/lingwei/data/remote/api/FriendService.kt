package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.CursorResponse
import com.taltavel.lingwei.data.remote.response.FriendRelationshipResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 好友服务接口
 * 处理与好友关系相关的API请求
 */
interface FriendService {

    /**
     * 增量同步好友关系
     * @param cursor 游标
     * @param pageSize 每页数量
     * @return 分页好友关系列表
     */
    @GET("friend/relationship/incremental-sync")
    suspend fun syncFriendsIncrementally(
        @Query("cursor") cursor: Long,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<CursorResponse<FriendRelationshipResponse>>

    /**
     * 获取好友关系
     * @param userId 用户ID
     * @return 好友关系信息
     */
    @GET("friend/relationship/{userId}")
    suspend fun getFriend(@Path("userId") userId: Long): BaseResponse<FriendRelationshipResponse?>

    /**
     * 获取群内非好友成员
     * @param groupId 群ID
     * @return 非好友成员列表
     */
    @GET("group_members/not_friend/{groupId}")
    suspend fun getNotInGroupFriend(@Path("groupId") groupId: Long): BaseResponse<List<FriendRelationshipResponse>?>
}
