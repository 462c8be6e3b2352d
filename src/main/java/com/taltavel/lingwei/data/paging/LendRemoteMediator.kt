/*
 * Syncs loan records with one status from the remote service into the local database as a
 * cursor-paged list. Each request asks for the configured page size. A refresh stores its first
 * page only after dao.delete() runs with no status or other filter.
 */
package com.taltavel.lingwei.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.taltavel.lingwei.data.local.dao.LoanDao
import com.taltavel.lingwei.data.local.entity.LoanEntity
import com.taltavel.lingwei.data.remote.api.LoanService
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class LendRemoteMediator(
    private val status: Int, private val api: LoanService, val dao: LoanDao
) : RemoteMediator<Int, LoanEntity>() {

    override suspend fun load(
        loadType: LoadType, state: PagingState<Int, LoanEntity>
    ): MediatorResult {
        try {
            val prevId: Long? = when (loadType) {
                // Loading only grows at the end, so prepend always reports completion.
                LoadType.PREPEND -> return MediatorResult.Success(true)
                // The last cached id becomes the cursor, and it is null when the list is empty.
                LoadType.APPEND -> state.lastItemOrNull()?.id
                LoadType.REFRESH -> null
            }
            // 每页条数取自分页配置，作为请求参数
            val pageSize = state.config.pageSize
            val result = api.pageLendRecord(status, prevId, pageSize)
            val response = unwrap(result)
            withContext(Dispatchers.IO) {
                val entities = response.records.map { it.toEntity() }
                // The delete runs inside the same IO block as the upsert. A refresh that fails in
                // the request or in unwrap never reaches it.
                if (loadType == LoadType.REFRESH) {
                    dao.delete()
                }
                dao.upsets(entities)
            }
            // For example, a response with hasNext false ends paging. With true, the next append
            // starts after the last stored id.
            return MediatorResult.Success(endOfPaginationReached = !response.hasNext)
        } catch (e: Throwable) {
            // Any thrown error, including one from unwrap, becomes an error result instead of
            // propagating.
            Logger.e("loads", "加载失败", e)
            return MediatorResult.Error(e)
        }
    }
}
