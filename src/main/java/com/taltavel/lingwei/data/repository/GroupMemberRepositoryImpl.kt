package com.taltavel.lingwei.data.repository

import androidx.room.withTransaction
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import com.taltavel.lingwei.data.remote.api.GroupMemberService
import com.taltavel.lingwei.data.remote.request.InvitationMemberRequest
import com.taltavel.lingwei.data.remote.request.RemoveMemberRequest
import com.taltavel.lingwei.data.remote.response.CursorResponse
import com.taltavel.lingwei.domain.repository.GroupMemberRepository
import com.taltavel.lingwei.utils.unwrap
import com.taltavel.lingwei.utils.unwrapOrNull
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GroupMemberRepositoryImpl @Inject constructor(
    val groupMemberService: GroupMemberService,
    private val dbProvider: UserDatabaseProvider,
) : GroupMemberRepository {

    /**
     * The DAO is resolved once, when this is called, so the flow keeps reading that user's
     * database even if the current user changes later.
     */
    override fun observeLocalGroupMemberWithFallback(groupId: Long): Flow<List<GroupMemberEntity>> {
        val groupMemberDao = dbProvider.getDatabaseForCurrentUser().groupMemberDao()
        return callbackFlow {
            // The DAO flow is collected on IO inside the producer scope, so cancelling the
            // callbackFlow also cancels this job.
            val job = launch(Dispatchers.IO) {
                groupMemberDao.observeLocalGroupMemberWithFallback(groupId)
                    .distinctUntilChanged()
                    .collect { list -> trySend(list) }
            }
            // Without awaitClose the producer block would return at once and callbackFlow would
            // fail. This keeps it open until the collector stops.
            awaitClose { job.cancel() }
        }
    }

    override fun observeLocalGroupMemberSimplesWithFallback(groupId: Long): Flow<List<GroupMemberEntity>> {
        val groupMemberDao = dbProvider.getDatabaseForCurrentUser().groupMemberDao()
        return callbackFlow {
            val job = launch(Dispatchers.IO) {
                groupMemberDao.observeLocalGroupMemberSimplesWithFallback(groupId)
                    .distinctUntilChanged()
                    .collect { trySend(it) }
            }
            awaitClose { job.cancel() }
        }
    }

    override suspend fun initializeGroupMemberManages(groupId: Long): Result<Unit> {
        return kotlin.runCatching {
            val groupMemberDao = dbProvider.getDatabaseForCurrentUser().groupMemberDao()
            val response = groupMemberService.getGroupMemberManages(groupId)
            val managers = response.unwrap()
            // The three role updates run in this order, so anything the later calls write
            // overrides what the earlier ones set. They are not wrapped in a transaction.
            withContext(Dispatchers.IO) {
                groupMemberDao.setGroupIdMemberRole(groupId, managers, GroupRole.normal)
                groupMemberDao.setGroupIdManagerRole(groupId, managers, GroupRole.manager)
                groupMemberDao.setGroupIdOwnerRole(groupId, managers, GroupRole.owner)
            }
        }
    }

    override suspend fun removeManage(id: Long, groupId: Long): Result<Unit> {
        return kotlin.runCatching {
            val response = groupMemberService.removeManage(id)
            response.unwrapOrNull()
            val database = dbProvider.getDatabaseForCurrentUser()

            withContext(Dispatchers.IO) {
                // The role change and the positions change commit together, so observers never see
                // a member with one applied but not the other.
                database.withTransaction {
                    database.groupMemberDao().setRole(id, groupId, GroupRole.normal)
                    database.positionsDao().deleteMemberId(id, groupId)
                }
            }
        }
    }

    override fun observeGroupMembersOrdinary(groupId: Long): Flow<List<GroupMemberEntity>> {
        val groupMemberDao = dbProvider.getDatabaseForCurrentUser().groupMemberDao()
        return groupMemberDao.observeGroupMembersOrdinary(groupId)
    }

    override suspend fun settingManage(id: Long, groupId: Long): Result<Unit> {
        return kotlin.runCatching {
            val response = groupMemberService.settingManage(id)
            response.unwrapOrNull()
            val database = dbProvider.getDatabaseForCurrentUser()

            withContext(Dispatchers.IO) {
                database.withTransaction {
                    database.groupMemberDao().setRole(id, groupId, GroupRole.manager)
                    database.groupMemberDao().setRole(id, groupId, GroupRole.manage, 1)
                    database.positionsDao().addMemberId(id, groupId, LightPosition.INFORMSELF)
                }
            }
        }
    }

    override fun searchGroupMember(
        groupId: Long,
        q: String
    ): Flow<List<GroupMemberEntity>> {
        val groupMemberDao = dbProvider.getDatabaseForCurrentUser().groupMemberDao()
        return groupMemberDao.searchGroupMember(groupId, q)
    }

    /**
     * Local rows are prepared first, then pages are fetched in sizes of 100. If a page fails,
     * unwrap throws and the Result fails, but pages already upserted stay in the database.
     */
    override suspend fun initializeGroupMembers(groupId: Long): Result<Unit> {
        return kotlin.runCatching {
            val groupMemberDao = dbProvider.getDatabaseForCurrentUser().groupMemberDao()
            withContext(Dispatchers.IO) {
                groupMemberDao.initializeGroupMembers(
                    role = GroupRole.normal,
                    updateRole = GroupRole.new,
                    downRole = GroupRole.should_delete,
                    activeRoles = GroupRole.ACTIVE - GroupRole.new,
                    manageRole = GroupRole.manage,
                    ownerRole = GroupRole.owner,
                    groupId = groupId
                )
            }
            // The first request is sent with no cursor. Each later request uses the cursor
            // returned by the previous page.
            var nextCursor: Long? = null
            var hasMore = true
            // The loop stops only when the server reports hasNext as false.
            while (hasMore) {
                val response: CursorResponse<GroupMemberEntity> =
                    groupMemberService.getGroupMembers(
                        groupId = groupId,
                        nextCursor = nextCursor,
                        size = 100
                    ).unwrap()
                withContext(Dispatchers.IO) {
                    groupMemberDao.upsertAvatarUrl(response.avatarData)
                }
                nextCursor = response.nextCursor
                hasMore = response.hasNext
            }
        }
    }

    override fun getGroupMembers(groupId: Long): Flow<List<GroupMemberEntity>> {
        val groupMemberDao = dbProvider.getDatabaseForCurrentUser().groupMemberDao()
        return groupMemberDao.getGroupMembers(groupId)
    }

    override fun observeGroupMemberManages(groupId: Long): Flow<List<GroupMemberEntity>> {
        val groupMemberDao = dbProvider.getDatabaseForCurrentUser().groupMemberDao()
        return groupMemberDao.observeGroupMemberManages(groupId)
    }

    override suspend fun removeMembers(ids: List<Long>, groupId: Long): Result<Unit> {
        return kotlin.runCatching {
            val request = RemoveMemberRequest(groupId, ids)
            val response = groupMemberService.removeMembers(request)
            response.unwrapOrNull()

            val database = dbProvider.getDatabaseForCurrentUser()
            withContext(Dispatchers.IO) {
                // The role change and all three message cleanups for the removed ids commit as one
                // transaction.
                database.withTransaction {
                    database.groupMemberDao().setRole(groupId, ids, GroupRole.should_delete)
                    database.blocksMessageDao().deleteBlocksMessage(ids, groupId)
                    database.blocksMessageDao().cancelPlaceBlocksMessage(ids, groupId)
                    database.blocksMessageDao().deleteActiveBlocksMessage(ids, groupId)
                }
            }
        }
    }

    /**
     * Only the server is called here. No local rows are written.
     */
    override suspend fun invitationMembers(memberIds: List<Long>, groupId: Long): Result<Unit> {
        return kotlin.runCatching {
            val request = InvitationMemberRequest(groupId, memberIds)
            val response = groupMemberService.invitationMembers(request)
            response.unwrapOrNull()
        }
    }
}
