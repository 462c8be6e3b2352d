/*
 * Builds a group member pager: a remote mediator fetches members from the service into the current
 * user's database, and the list itself is paged from that database by groupId.
 */
package com.taltavel.lingwei.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.GroupUserEntity
import com.taltavel.lingwei.data.paging.GroupMemberRemoteMediator
import com.taltavel.lingwei.data.remote.api.GroupMemberService
import com.taltavel.lingwei.domain.repository.GroupUserRepository
import com.taltavel.lingwei.utils.Logger
import jakarta.inject.Inject

class GroupUserRepositoryImpl @Inject constructor(
    private val groupMemberService: GroupMemberService,
    private val dbProvider: UserDatabaseProvider,
) : GroupUserRepository {

    override fun pageGroupMember(groupId: Long, q: String): Pager<Int, GroupUserEntity> {
        // Resolved once, so the mediator and each paging source the factory creates use the same
        // user's database.
        val database = dbProvider.getDatabaseForCurrentUser()
        Logger.d("group_member", "开始查询成员列表：$groupId")
        // q reaches only the mediator; the local query filters by groupId alone.
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                initialLoadSize = 100
            ),
            remoteMediator = GroupMemberRemoteMediator(groupId, q, groupMemberService, database.groupUserDao()),
            pagingSourceFactory = { database.groupUserDao().pageGroupUsers(groupId) }
        )
    }
}
