/*
 * Feeds the local moments table for a Paging list from the moments review endpoint, using the id
 * of the last loaded post as the cursor for the next page. Refresh starts from a null cursor and
 * clears the table before writing, append continues after the last item, and prepend is never
 * needed.
 */
package com.taltavel.lingwei.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.taltavel.lingwei.data.local.dao.WechatMomentsDao
import com.taltavel.lingwei.data.local.entity.PostWithDetails
import com.taltavel.lingwei.data.remote.api.WechatMomentsService
import com.taltavel.lingwei.utils.unwrap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class AgentWechatMomentsReview(
    private val api: WechatMomentsService,
    val wechatMomentsDao: WechatMomentsDao,
) : RemoteMediator<Int, PostWithDetails>() {

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, PostWithDetails>
    ): MediatorResult {
        return try {
            // The cursor is derived from what is already loaded, so the mediator keeps no paging
            // state of its own between calls.
            val cursor: Long? = when (loadType) {
                LoadType.REFRESH -> null
                // Returning here leaves the try block at once, so no request is made for prepend.
                LoadType.PREPEND -> return MediatorResult.Success(true)
                // If nothing is loaded yet, lastItemOrNull gives null, so append asks for the
                // first page just as refresh does.
                LoadType.APPEND -> state.lastItemOrNull()?.post?.id
            }
            val request = api.listMomentsReview(cursor = cursor, pageSize = state.config.pageSize)
            val result = request.unwrap()
                .map { it.toEntity() }
            withContext(Dispatchers.IO) {
                // The delete runs before the upsert in the same block, so a refresh replaces old
                // rows instead of mixing with them.
                if (loadType == LoadType.REFRESH) wechatMomentsDao.deleted()
                wechatMomentsDao.upsets(result)
            }
            // An empty page is the only end signal, so reaching the end costs one extra request
            // that returns no rows.
            MediatorResult.Success(endOfPaginationReached = result.isEmpty())
        } catch (e: Exception) {
            return MediatorResult.Error(e)
        }
    }

}
