/*
 * Friend application contract: a Pager over stored applications, and lookups by user id. It also
 * sends a verification and sends a friend request, each reporting its outcome as a Result.
 */
package com.taltavel.lingwei.domain.repository

import androidx.paging.Pager
import com.taltavel.lingwei.data.local.entity.FriendApplyEntity
import com.taltavel.lingwei.data.remote.request.FriendApplyRequest
import com.taltavel.lingwei.data.remote.request.FriendApplyResponse
import com.taltavel.lingwei.data.remote.response.ApplyVerifyRequest

interface FriendApplyRepository {


    /**
     * 通过id来获取信息
     */
    suspend fun getApplyByUserId(userId: Long): Result<FriendApplyEntity>

    /**
     * Needs both the user id and a source string.
     */
    suspend fun getApplyInfo(userId: Long, source: String): Result<FriendApplyResponse>

    /**
     * Declared as a property, so callers read a Pager directly instead of calling a method.
     */
    val applys: Pager<Int, FriendApplyEntity>

    /**
     * Takes both the outgoing request and the local entity it concerns.
     */
    suspend fun sendFriendVerify(
        request: ApplyVerifyRequest,
        entity: FriendApplyEntity
    ): Result<Unit>

    suspend fun sendFriendRequest(apply: FriendApplyRequest):Result<Unit>
}
