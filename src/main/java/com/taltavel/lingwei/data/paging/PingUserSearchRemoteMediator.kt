/*
 * Loads pages of user search results for a keyword from the main service into the local search
 * table for a Paging source. A refresh clears the stored results before writing its first page,
 * while an append continues from the last item's id.
 */
package com.taltavel.lingwei.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.taltavel.lingwei.data.local.dao.PingUserSearchDao
import com.taltavel.lingwei.data.local.entity.PingUserSearchEntity
import com.taltavel.lingwei.data.remote.api.MainService
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class PingUserSearchRemoteMediator(
    private val keyword: String?,
    private val api: MainService,
    val dao: PingUserSearchDao
) : RemoteMediator<Int, PingUserSearchEntity>() {
    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, PingUserSearchEntity>
    ): MediatorResult = try {
        // An APPEND without a last item loads from the start like REFRESH
        val cursor = when (loadType) {
            LoadType.REFRESH -> null
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            LoadType.APPEND -> state.lastItemOrNull()?.id
        }

        val response = api.pageUserSearch(
            nextCursor = cursor,
            pageSize = state.config.pageSize,
            keyword = keyword
        ).unwrap()
        // The delete runs only after the request has succeeded, so a failed refresh keeps the old
        // rows.
        withContext(Dispatchers.IO) {
            if (loadType == LoadType.REFRESH) {
                dao.deleted()
            }
            dao.insertOrUpdates(response.map { it.toEntity() })
        }
        // An empty page marks the end, so one more request follows the last non-empty page.
        MediatorResult.Success(endOfPaginationReached = response.isEmpty())
    } catch (t: Throwable) {
        Logger.e("ping_ping_coupon", "获取拼权益卡列表失败", t)
        MediatorResult.Error(t)
    }
}
