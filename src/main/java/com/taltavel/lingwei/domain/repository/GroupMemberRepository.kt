/*
 * Group member contract keyed by group id. Flows over stored GroupMemberEntity rows cover all
 * members, managers, ordinary members, search and fallback variants. Suspend calls initialize,
 * invite, remove and promote or demote members, each returning Result<Unit>.
 */
package com.taltavel.lingwei.domain.repository

import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import kotlinx.coroutines.flow.Flow

interface GroupMemberRepository {

    /**
     * 获取群成员
     */
    fun getGroupMembers(groupId: Long): Flow<List<GroupMemberEntity>>

    /**
     * 群成员
     */
    suspend fun initializeGroupMembers(groupId: Long):Result<Unit>

    /**
     * Takes a list of member ids, so several members can be removed in one call.
     */
    suspend fun removeMembers(ids: List<Long>, groupId: Long):Result<Unit>

    suspend fun invitationMembers(memberIds: List<Long>, groupId: Long):Result<Unit>
    /**
     * Initializes the manager subset, which observeGroupMemberManages then streams.
     */
    suspend fun initializeGroupMemberManages(groupId: Long):Result<Unit>

    /**
     * Pairs with settingManage; both take a single member id and the group id.
     */
    suspend fun removeManage(id: Long, groupId: Long):Result<Unit>

    fun observeGroupMemberManages(groupId: Long): Flow<List<GroupMemberEntity>>

    /**
     * Streams ordinary members as a separate list from the managers.
     */
    fun observeGroupMembersOrdinary(groupId: Long): Flow<List<GroupMemberEntity>>
    fun searchGroupMember(groupId: Long, q: String): Flow<List<GroupMemberEntity>>

    /**
     * 本地负责
     */
    fun observeLocalGroupMemberWithFallback(groupId: Long): Flow<List<GroupMemberEntity>>
    /**
     * Same fallback pattern as above, returning the simple-member variant.
     */
    fun observeLocalGroupMemberSimplesWithFallback(groupId: Long): Flow<List<GroupMemberEntity>>

    suspend fun settingManage(id: Long, groupId: Long):Result<Unit>
}
