/*
 * Keeps one group's member list in step between a remote group-member service and a per-user Room
 * database. The read methods return flows built on the current user's group-member DAO, so callers
 * only ever watch local rows. Role changes and removals call the service first and touch local
 * tables only if that call returns without throwing. Every suspend method wraps its work in
 * runCatching and reports the outcome as a Result. Each local write is moved onto Dispatchers.IO,
 * and multi-table changes run through transactional helpers.
 */
package com.taltavel.lingwei.data.repository

import androidx.room.withTransaction
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import com.taltavel.lingwei.data.remote.api.GroupMemberService
import com.taltavel.lingwei.data.remote.request.InvitationMemberRequest
import com.taltavel.lingwei.data.remote.request.RemoveMemberRequest
import com.taltavel.lingwei.data.remote.response.CursorResponse
import com.taltavel.lingwei.data.remote.response.GroupMemberInfoResponse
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

/**
 * Rather than holding one database, each method asks dbProvider for the current user's database on
 * every call.
 */
class GroupMemberRepositoryImpl @Inject constructor(
    val groupMemberService: GroupMemberService,
    private val dbProvider: UserDatabaseProvider,
) : GroupMemberRepository {

    override fun observeLocalGroupMemberWithFallback(groupId: Long): Flow<List<GroupMemberEntity>> {
        // The DAO is resolved once, when the flow is built, so the flow stays bound to whatever
        // database getDatabaseForCurrentUser returned at that moment.
        val groupMemberDao = dbProvider.getDatabaseForCurrentUser().groupMemberDao()
        return callbackFlow {
            // Local rows are observed while a remote sync of the first members runs beside them;
            // the block keeps the producer open (awaitClose) until the collector stops.
            observeLocalGroupMemberWithFallbackBlock(groupMemberDao, groupId, this@GroupMemberRepositoryImpl)
        }
    }

    override fun observeLocalGroupMemberSimplesWithFallback(groupId: Long): Flow<List<GroupMemberEntity>> {
        val groupMemberDao = dbProvider.getDatabaseForCurrentUser().groupMemberDao()
        return callbackFlow {
            // This follows the same pattern as the fallback flow above: the DAO is fixed at build
            // time and the helper runs inside the callbackFlow producer scope.
            observeLocalGroupMemberSimples(groupMemberDao, groupId, this@GroupMemberRepositoryImpl)
        }
    }

    override suspend fun initializeGroupMemberManages(groupId: Long): Result<Unit> {
        return kotlin.runCatching {
            val groupMemberDao = dbProvider.getDatabaseForCurrentUser().groupMemberDao()
            val response = groupMemberService.getGroupMemberManages(groupId)
            // If unwrap throws, runCatching turns the exception into a failed Result and the save
            // below never runs, so the stored rows are left untouched.
            val managers = response.unwrap()
            // The group's stored members are replaced by the fetched managers.
            withContext(Dispatchers.IO) {
                initializeGroupMemberManagesSave(groupMemberDao, groupId, managers)
            }
        }
    }

    override suspend fun removeManage(id: Long, groupId: Long): Result<Unit> {
        return kotlin.runCatching {
            // The remote call comes first, so if it throws, the failure is returned before any
            // local change is made.
            val response = groupMemberService.removeManage(id)
            response.unwrapOrNull()
            val database = dbProvider.getDatabaseForCurrentUser()

            withContext(Dispatchers.IO) {
                // The role reset and the manager count change commit together, so observers never
                // see a member with one applied but not the other.
                removeManageTransaction(database, id, groupId)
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
                // As in removeManage, the local transaction runs only after the service call has
                // returned without throwing.
                settingManageTransaction(database, id, groupId)
            }
        }
    }

    override fun searchGroupMember(
        groupId: Long,
        q: String
    ): Flow<List<GroupMemberEntity>> {
        val groupMemberDao = dbProvider.getDatabaseForCurrentUser().groupMemberDao()
        // The q filter is applied by the DAO query over local rows only, and no remote search is
        // made.
        return groupMemberDao.searchGroupMember(groupId, q)
    }

    override suspend fun initializeGroupMembers(groupId: Long): Result<Unit> {
        return kotlin.runCatching {
            val groupMemberDao = dbProvider.getDatabaseForCurrentUser().groupMemberDao()
            withContext(Dispatchers.IO) {
                // This step runs once, before the first page request. If any later page fails, the
                // method returns a failure, and the local rows are left in whatever state this
                // step and the pages already upserted produced.
                initializeGroupMembersDelete(groupMemberDao, groupId)
            }
            // A null cursor requests the first page, and each response supplies the cursor for the
            // next request.
            var nextCursor: Long? = null
            var hasMore = true
            // The loop ends only when a response reports hasNext as false. With pageSize 100, a
            // group of 250 members takes three requests if the server fills each page, and each
            // page is upserted as soon as it arrives.
            while (hasMore) {
                val response: CursorResponse<GroupMemberInfoResponse> =
                    groupMemberService.getGroupMembers(
                        groupId = groupId,
                        cursor = nextCursor,
                        pageSize = 100
                    ).unwrap()
                withContext(Dispatchers.IO) {
                    initializeGroupMembersUpsert(groupMemberDao, response)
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
            // The group and every id travel in one request, so the server removal and the local
            // transaction below cover the same list of ids.
            val request = RemoveMemberRequest(groupId, ids)
            val response = groupMemberService.removeMembers(request)
            response.unwrapOrNull()

            val database = dbProvider.getDatabaseForCurrentUser()
            withContext(Dispatchers.IO) {
                // Deleting the removed members and lowering the member count commit as one
                // transaction.
                removeMembersTransaction(database, groupId, ids)
            }
        }
    }

    override suspend fun invitationMembers(memberIds: List<Long>, groupId: Long): Result<Unit> {
        return kotlin.runCatching {
            val request = InvitationMemberRequest(groupId, memberIds)
            val response = groupMemberService.invitationMembers(request)
            // Only the remote invitation is sent, and no local row is written here.
            response.unwrapOrNull()
        }
    }
}
