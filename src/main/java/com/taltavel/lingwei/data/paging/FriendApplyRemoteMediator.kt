/*
 * Loads friend applications page by page into the database. Unlike a cursor taken from the last
 * item, the server's nextCursor and hasNext are kept in two fields on this instance, so the paging
 * position lives only as long as the mediator object. A refresh resets both fields, each
 * successful response updates them, and append stops without a request once the end is known.
 */
package com.taltavel.lingwei.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.taltavel.lingwei.data.local.database.AppDatabase
import com.taltavel.lingwei.data.local.entity.FriendApplyEntity
import com.taltavel.lingwei.data.remote.api.FriendApplyService
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap

@OptIn(ExperimentalPagingApi::class)
class FriendApplyRemoteMediator(
    private val friendApplyService: FriendApplyService,
    private val database: AppDatabase
) : RemoteMediator<Int, FriendApplyEntity>() {

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, FriendApplyEntity>
    ): MediatorResult {
        // 确定从哪里开始加载
        val loadKey = when (loadType) {
            LoadType.REFRESH -> {
                // 刷新从头开始
                nextCursor = null
                // Resetting the end flag here lets a refresh re-enable appends after an earlier
                // page reported no more data.
                endOfPaginationReached = false
                // Refresh writes with upserts and does not clear the table first, so rows from
                // earlier loads stay stored.
                null
            }
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            LoadType.APPEND -> {
                // 使用上次返回的游标继续加载
                if (endOfPaginationReached) {
                    // For example, after a response with hasNext false, every later append returns
                    // here until the next refresh.
                    return MediatorResult.Success(endOfPaginationReached = true)
                }
                // Uses the server-supplied cursor, not an id from PagingState, so it depends on
                // the previous load having run on this instance.
                nextCursor
            }
        }
        return try {
            val response = friendApplyService.listFriendApply(
                nextCursor = loadKey,
                pageSize = state.config.pageSize
            )
            val data = response.unwrap()
            val friendApply = data.records
            database.friendApplyDao().upserts(friendApply.map { it.toEntity() })

            // The fields change only after the upsert succeeds, so after a failure a retry
            // requests the same cursor again.
            nextCursor = data.nextCursor
            endOfPaginationReached = !data.hasNext

            MediatorResult.Success(endOfPaginationReached = endOfPaginationReached)
        } catch (e: Exception) {
            // Failures are logged before being returned as Error, and the stored cursor is left
            // unchanged.
            Logger.d("ERROR", "分页查询失败 $e")
            MediatorResult.Error(e)
        }
    }

    // 下一页游标
    private var nextCursor: Long? = null
    // 是否已加载到末尾
    private var endOfPaginationReached: Boolean = false
}
