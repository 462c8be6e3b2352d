/*
 * Loads a group's members, optionally filtered by keyword, from the remote service into the local
 * database one page at a time. The id of the last cached item serves as the cursor for the next
 * request. A refresh first removes the group's cached rows through deleteByGroupId and then stores
 * the new page.
 */
package com.taltavel.lingwei.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.taltavel.lingwei.data.local.dao.GroupUserDao
import com.taltavel.lingwei.data.local.entity.GroupUserEntity
import com.taltavel.lingwei.data.remote.api.GroupMemberService
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class GroupMemberRemoteMediator(
    val groupId: Long, private val keyword: String?, private val api: GroupMemberService, val groupUserDao: GroupUserDao
) : RemoteMediator<Int, GroupUserEntity>() {

    override suspend fun load(
        loadType: LoadType, state: PagingState<Int, GroupUserEntity>
    ): MediatorResult {
        try {
            Logger.d("group_member", "开始查询成员列表：$groupId， $keyword , $loadType")
            val prevId: Long? = when (loadType) {
                // Prepend is never requested from the server, so Paging is told that end is
                // already reached.
                LoadType.PREPEND -> return MediatorResult.Success(true)
                // If nothing is loaded yet, the cursor is null and the request starts from the
                // beginning, the same as a refresh.
                LoadType.APPEND -> state.lastItemOrNull()?.id
                LoadType.REFRESH -> null
            }
            val result = api.searchMembers(groupId, keyword, prevId)
            val response = unwrap(result)
            withContext(Dispatchers.IO) {
                val entities = response.records.map { it.toEntity() }
                // Old rows are cleared only after the fetch and unwrap succeed, so a failed
                // refresh keeps the cached list.
                if (loadType == LoadType.REFRESH) {
                    groupUserDao.deleteByGroupId(groupId)
                }
                groupUserDao.upsets(entities)
            }
            // When the response reports hasNext false, further appends stop.
            return MediatorResult.Success(endOfPaginationReached = !response.hasNext)
        } catch (e: Throwable) {
            Logger.e("group_member", "加载失败", e)
            return MediatorResult.Error(e)
        }
    }
}
