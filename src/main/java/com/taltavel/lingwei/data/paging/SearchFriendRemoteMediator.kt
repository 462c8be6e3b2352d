/*
 * Keeps a Room table of friend search results for one keyword filled with pages fetched by cursor
 * from UserService, as the remote side of a Paging source that reads that table. Paging calls load
 * on refresh and when the list nears its end. The instance holds the next cursor and an end flag
 * between calls, and every refresh resets both. A page is written to the database before these
 * fields move on. After a refresh write, onRefreshed lets the caller renew the list.
 */
package com.taltavel.lingwei.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction

import com.taltavel.lingwei.data.local.database.AppDatabase
import com.taltavel.lingwei.data.local.entity.SearchedFriendEntity
import com.taltavel.lingwei.data.remote.api.UserService
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap

/**
 * 搜索好友 Kotlin 分页
 */
@OptIn(ExperimentalPagingApi::class)
class SearchFriendRemoteMediator(
    private val keyword: String,
    private val userService: UserService,
    private val database: AppDatabase,
    private val onRefreshed: () -> Unit
) : RemoteMediator<Int, SearchedFriendEntity>() {

    /**
     * Cursor sent with the next APPEND; null asks the server for the first page, which is also
     * what REFRESH sends.
     */
    private var nextCursor: Long? = null
    private var endOfPaginationReached = false

    /**
     * Starts with a refresh, so rows already cached for this keyword are replaced by a fresh first
     * page before any append.
     */
    override suspend fun initialize(): InitializeAction {

        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, SearchedFriendEntity>
    ): MediatorResult {
        return try {
            val cursor = when (loadType) {
                LoadType.REFRESH -> {
                    nextCursor = null
                    endOfPaginationReached = false
                    null
                }

                // Results only grow at the end, so a prepend has nothing to fetch and reports its
                // end at once.
                LoadType.PREPEND -> return MediatorResult.Success(true)

                LoadType.APPEND -> {
                    // Once the server has reported no further page, appends stop without a network
                    // call until a refresh clears the flag.
                    if (endOfPaginationReached) {
                        return MediatorResult.Success(true)
                    }
                    nextCursor
                }
            }

            // Each request asks for as many records as one configured page, for example 20 when
            // PagingConfig(pageSize = 20) is used.
            val pageSize = state.config.pageSize
            val response = unwrap(
                userService.searchFriends(
                    query = keyword,
                    cursor = cursor,
                    pageSize = pageSize
                )
            )

            val list = response.records
            val newNextCursor = response.nextCursor
            val reachedEnd = !response.hasNext

            // 映射为 SearchedFriendEntity，刷新时使用“覆盖式”更新，避免串搜索
            val entities = list.map { vo ->
                SearchedFriendEntity(
                    id = vo.id,
                    nickname = vo.nickname,
                    avatarUrl = vo.avatar,
                    code = vo.code,
                    keyword = keyword,
                    friendRelation = vo.friendRelation,
                    timestamp = System.currentTimeMillis(),
                    isSelf = vo.isSelf
                )
            }

            // Clearing and upserting in one transaction keeps readers from seeing this keyword's
            // rows empty between the two steps.
            database.withTransaction {
                if (loadType == LoadType.REFRESH){
                    // 仅清理当前关键字下的历史缓存，避免影响其他关键字的结果
                    database.friendSearchDao().clearForKeyword(keyword)
                }
                database.friendSearchDao().upsertFriends(entities)
            }
            // The list's Room source can miss a write made as it starts watching the table
            // (room-paging 2.8.4), so a refresh renews the list itself.
            if (loadType == LoadType.REFRESH) onRefreshed()
            Logger.d("DEBUG", "分页查询完成")
            // 游标仅在写库成功后推进
            nextCursor = newNextCursor
            // For example, hasNext false gives reachedEnd true, and Success(true) then tells
            // Paging to request no more appends.
            endOfPaginationReached = reachedEnd
            MediatorResult.Success(endOfPaginationReached)
        } catch (e: Exception) {
            // Any exception, from the request or the write, skips the cursor update, so a retried
            // append sends the same cursor again.
            Logger.d("ERROR", "分页查询失败 $e")
            MediatorResult.Error(e)
        }
    }
}
