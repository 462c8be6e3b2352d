/*
 * Mirrors the friend search mediator for groups: it fetches cursor-based pages of group results
 * for one keyword from GroupService and stores them in a Room table that a Paging source reads.
 * The cursor and the end flag live in the instance between load calls and are reset on each
 * refresh. Each page goes into the database in one transaction, replacing this keyword's rows on
 * refresh, and only then does the cursor advance. onRefreshed runs after every successful refresh
 * write.
 */
package com.taltavel.lingwei.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction

import com.taltavel.lingwei.data.local.database.AppDatabase
import com.taltavel.lingwei.data.local.entity.SearchedGroupEntity
import com.taltavel.lingwei.data.remote.api.GroupService
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap

/**
 * 搜索群组 Kotlin 分页
 */
@OptIn(ExperimentalPagingApi::class)
class SearchGroupRemoteMediator(
    private val keyword: String,
    private val groupService: GroupService,
    private val database: AppDatabase,
    private val onRefreshed: () -> Unit
) : RemoteMediator<Int, SearchedGroupEntity>() {

    /**
     * Cursor for the next APPEND request; it stays null until a page has been stored.
     */
    private var nextCursor: Long? = null

    /**
     * Set from the last response's hasNext; while true, APPEND returns at once with no request.
     */
    private var endOfPaginationReached: Boolean = false

    /**
     * A refresh on start replaces whatever rows an earlier search left for this keyword.
     */
    override suspend fun initialize(): InitializeAction {
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, SearchedGroupEntity>
    ): MediatorResult {
        return try {
            val cursor = when(loadType) {
                LoadType.REFRESH -> {
                    nextCursor = null
                    endOfPaginationReached = false
                    null
                }
                // The list is never extended at its start, so prepends always report that they
                // have reached the end.
                LoadType.PREPEND -> return MediatorResult.Success(true)
                LoadType.APPEND -> {
                    // Stops appending after the final page until a refresh resets the flag.
                    if (endOfPaginationReached) {
                        return MediatorResult.Success(true)
                    }
                    nextCursor
                }
            }
            // The request size follows the configured page size of the Pager.
            val pageSize = state.config.pageSize
            val response = unwrap(
                groupService.searchGroups(
                    query = keyword,
                    cursor = cursor,
                    pageSize = pageSize
                )
            )
            val list = response.records
            val newNextCursor = response.nextCursor
            val newEndOfPaginationReached = !response.hasNext
            // 映射为 SearchedGroupEntity，刷新时使用“覆盖式”更新，避免串搜索
            val entities = list.map { response ->
                SearchedGroupEntity(
                    id = response.id,
                    name = response.name,
                    code = response.code,
                    avatarUrl = response.avatar,
                    relation = response.relation,
                    keyword = keyword,
                    timestamp = System.currentTimeMillis(),
                )
            }
            // The delete and the insert commit together, so other keywords' rows stay and this
            // keyword never shows an empty gap.
            database.withTransaction {
                if (loadType == LoadType.REFRESH){
                    // 仅清理当前关键字下的历史缓存，避免影响其他关键字的结果
                    database.groupSearchDao().clearForKeyword(keyword)
                }
                database.groupSearchDao().upsertGroups(entities)
            }
            // The list's Room source can miss a write made as it starts watching the table
            // (room-paging 2.8.4), so a refresh renews the list itself.
            if (loadType == LoadType.REFRESH) onRefreshed()
            Logger.d("DEBUG", "群组分页查询完成")
            // 游标仅在写库成功后推进
            nextCursor = newNextCursor
            // With hasNext true the flag stays false, and Success(false) lets Paging ask for the
            // next page with newNextCursor.
            endOfPaginationReached = newEndOfPaginationReached
            MediatorResult.Success(endOfPaginationReached)
        } catch (e: Exception) {
            // On failure the stored cursor and flag are left untouched, so a retry repeats the
            // failed page.
            Logger.d("ERROR", "分页查询失败 $e")
            MediatorResult.Error(e)
        }
    }

}
