/*
 * Group contract: incremental sync, a Pager over stored groups and several flows of GroupEntity by
 * id or search keyword. Suspend calls join, create and rename groups, set remarks, nicknames, mute
 * and admin division, and fetch or refresh group info.
 */
package com.taltavel.lingwei.domain.repository

import androidx.paging.Pager
import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.data.remote.request.CreateGroupRequest
import com.taltavel.lingwei.data.remote.response.GroupCreateResponse
import com.taltavel.lingwei.data.remote.response.GroupInfoResponse
import kotlinx.coroutines.flow.Flow

interface GroupRepository {
    /**
     * Returns Result<Unit>; the joined group's data is not returned here.
     */
    suspend fun joinGroup(groupId: Long): Result<Unit>

    /** 同步群列表 */
    suspend fun syncGroupIncrementally()

    /**
     * Exposed as a property, so callers read a Pager directly.
     */
    val allGroups: Pager<Int, GroupEntity>

    /** 只读最新群信息 */
    fun observeGroupWithFallback(groupId: Long): Flow<GroupEntity>
    /**
     * 变更免打扰
     */
    suspend fun changeMute(groupId: Long, mute: Boolean)

    /**
     * Returns the remote response inside Result, while refreshGroupInfo below returns only
     * Result<Unit>.
     */
    suspend fun getGroupInfo(groupId: Long): Result<GroupInfoResponse>

    /**
     * 修改备注
     */
    suspend fun updateGroupRemark(groupId: Long, name: String):Result<Unit>

    suspend fun updateGroupName(groupId: Long, name: String):Result<Unit>

    /**
     * Takes the division as an Int alongside the id.
     */
    suspend fun uploadAdminDivision(id: Long, division: Int):Result<Unit>

    /** ① 保证群信息不缺；② 返回 Flow 供外部订阅 */
    suspend fun observeGroupChat(groupId: Long): Flow<GroupEntity>

    /**
     * 全局搜索群
     */
    fun searchGroup(keyword: String): Flow<List<GroupEntity>>

    /**
     * Returns a plain Int that is not wrapped in a Result.
     */
    suspend fun getGroupMember(groupId: Long): Int

    /**
     * Returns the creation response on success.
     */
    suspend fun createGroup(request: CreateGroupRequest):Result<GroupCreateResponse>

    /**
     * Returns a non-null GroupEntity directly, not inside a Result.
     */
    suspend fun fetchGroupChatIfNeeded(groupId: Long): GroupEntity

    suspend fun refreshGroupInfo(groupId: Long):Result<Unit>

    /**
     * Sets a nickname for the given group and reports success or failure.
     */
    suspend fun updateGroupNickname(groupId: Long, name: String):Result<Unit>
}
