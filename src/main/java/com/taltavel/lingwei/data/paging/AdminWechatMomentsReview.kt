/*
 * Fetches pages of admin moments-review posts from WechatMomentsService and writes them into
 * WechatMomentsDao for a Paging 3 source to read. Paging calls load at each list boundary, the
 * cursor is the last loaded post id, and the returned MediatorResult tells Paging whether more
 * pages remain.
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
class AdminWechatMomentsReview(
    private val api: WechatMomentsService,
    private val wechatMomentsDao: WechatMomentsDao
) : RemoteMediator<Int, PostWithDetails>() {

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, PostWithDetails>
    ): MediatorResult {
        return try {
            val lastId = when (loadType) {
                LoadType.REFRESH -> null
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                // With a last post id of 42 the request sends cursor 42; if nothing is loaded yet,
                // lastItemOrNull is null and the first page is requested again.
                LoadType.APPEND -> state.lastItemOrNull()?.post?.id
            }

            val response = api.listAdminMomentsReview(cursor = lastId, pageSize = state.config.pageSize)
            val users = response.unwrap()
                .map { it.toEntity() }

            withContext(Dispatchers.IO) {
                if (loadType == LoadType.REFRESH) {
                    wechatMomentsDao.deleted()
                }
                wechatMomentsDao.upsets(users)
            }

            // An empty page stops further appends.
            MediatorResult.Success(endOfPaginationReached = users.isEmpty())
        } catch (e: Exception) {
            MediatorResult.Error(e)
        }
    }
}
