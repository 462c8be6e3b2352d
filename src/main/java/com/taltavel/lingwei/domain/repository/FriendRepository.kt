/*
 * Friend contract: an incremental sync call plus a Pager and flows over stored FriendEntity rows,
 * with local keyword search. Remote lookups include friends not in a given group and a
 * Result-wrapped list of all local friends.
 */
package com.taltavel.lingwei.domain.repository

import androidx.paging.Pager
import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.data.remote.response.FriendRelationshipResponse
import kotlinx.coroutines.flow.Flow

interface FriendRepository {

    /**
     * 触发好友同步
     */
    suspend fun syncFriendsIncrementally()
    val allFriends: Pager<Int, FriendEntity>

    /**
     * 搜索好友 - 本地搜索
     */
    fun searchFriend(keyword: String): Flow<List<FriendEntity>>

    /**
     * Emits nullable entities, unlike observeFriendWithSync, whose flow is non-null.
     */
    fun getFriendAsWriteNetwork(userId: Long): Flow<FriendEntity?>

    fun getFriends(): Flow<List<FriendEntity>>

    /**
     * Takes a group id and returns relationship responses, not FriendEntity rows.
     */
    suspend fun getNotInGroupFriend(groupId: Long):Result<List<FriendRelationshipResponse>>

    /**
     * 获取好友基本信息
     */
    suspend fun getLocalFriendAll(): Result<List<FriendEntity>>



    /**
     * 观察好友信息，并同步最新数据
     */
    fun observeFriendWithSync(userId: Long): Flow<FriendEntity>
}
