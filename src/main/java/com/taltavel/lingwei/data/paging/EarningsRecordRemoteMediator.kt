/*
 * Incrementally syncs earnings records from the server into the local table for a Paging list.
 * Each append passes the id of the last loaded record as the cursor, and refresh starts with no
 * cursor and clears the table first. The end of paging is taken from the server's hasNext flag
 * rather than from an empty page, and a failed request or write surfaces as an Error result.
 */
package com.taltavel.lingwei.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.taltavel.lingwei.data.local.dao.EarningsRecordDao
import com.taltavel.lingwei.data.local.entity.EarningsRecordEntity
import com.taltavel.lingwei.data.remote.api.EarningsRecordService
import com.taltavel.lingwei.utils.unwrap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 收益记录（增量） RemoteMediator
 * - REFRESH：从头拉取
 * - APPEND：基于 lastItemOrNull().id 作为 lastId 继续拉取
 * - PREPEND：补拉最新，这里直接返回 Success(true)
 */
@OptIn(ExperimentalPagingApi::class)
class EarningsRecordRemoteMediator(
    private val api: EarningsRecordService,
    private val dao: EarningsRecordDao
) : RemoteMediator<Int, EarningsRecordEntity>() {

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, EarningsRecordEntity>
    ): MediatorResult {
        return try {
            // 计算本次请求的 lastId
            val lastId: Long? = when (loadType) {
                LoadType.REFRESH -> null
                LoadType.PREPEND -> return MediatorResult.Success(true)
                // With an empty list the id is null, so the call behaves like a refresh and
                // fetches from the start.
                LoadType.APPEND -> state.lastItemOrNull()?.id
            }
            // 请求服务端：这里默认 limit 使用配置的 pageSize
            val pageSize = state.config.pageSize
            // The configured pageSize is passed as the limit, so page size changes only through
            // the PagingConfig.
            val request = api.pageEarningsRecord(nextCursor = lastId, pageSize = pageSize).unwrap()

            // 写入数据库（按需要：刷新时清空）
            withContext(Dispatchers.IO) {
                // The clear happens only on refresh and before the insert, so appended pages
                // accumulate on top of earlier ones.
                if (loadType == LoadType.REFRESH) {
                    dao.deleted()
                }
                // Mapping happens after the delete, inside the IO block; if mapping throws after a
                // refresh delete, the catch still reports Error.
                val entities = request.records.map { it.toEntity() }
                dao.insertOrUpdates(entities)
            }

            // 没有下一页时结束
            MediatorResult.Success(endOfPaginationReached = !request.hasNext)
        } catch (e: Throwable) {
            // This catches every Throwable from the request, unwrap, mapping or DAO, turning it
            // into an Error result.
            MediatorResult.Error(e)
        }
    }
}
