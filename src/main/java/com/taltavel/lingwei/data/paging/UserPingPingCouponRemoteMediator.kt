/*
 * Pages one user's coupon list for a single biz value from MainService into the local table. A
 * refresh loads the first page with no cursor and clears the old rows first, an append sends the
 * last loaded row's id as nextCursor, and a prepend ends at once. Writes go through the DAO on the
 * IO dispatcher.
 */
package com.taltavel.lingwei.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult

import com.taltavel.lingwei.data.local.dao.UserPingPingCouponDao
import com.taltavel.lingwei.data.local.entity.UserPingPingCouponEntity
import com.taltavel.lingwei.data.remote.api.MainService
import com.taltavel.lingwei.data.remote.response.UserPingPingCouponResponse
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 拼权益卡列表分页
 */
@OptIn(ExperimentalPagingApi::class)
class UserPingPingCouponRemoteMediator(
    private val biz: Int,
    private val api: MainService,
    val dao: UserPingPingCouponDao
) : RemoteMediator<Int, UserPingPingCouponEntity>() {

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, UserPingPingCouponEntity>
    ): MediatorResult {

        return try {
            val cursor = when (loadType) {
                LoadType.REFRESH -> null
                LoadType.PREPEND -> return MediatorResult.Success(true)
                LoadType.APPEND -> state.lastItemOrNull()?.id
            }

            val response: List<UserPingPingCouponResponse> =
                api.getPingPingCouponPage(
                    biz = biz,
                    nextCursor = cursor,
                    pageSize = state.config.pageSize
                ).unwrap()

            withContext(Dispatchers.IO) {

                // The clear runs inside the same IO block and before the insert, so after a
                // refresh the table holds only the first page.
                if (loadType == LoadType.REFRESH) {
                    dao.deleted()
                }

                dao.insertOrUpdates(
                    response.map { it.toEntity() }
                )
            }

            // The end is inferred from an empty page: if pageSize is 20 and 7 rows come back, one
            // more append runs, and only its empty result stops paging.
            MediatorResult.Success(endOfPaginationReached = response.isEmpty())
        } catch (e: Throwable) {
            Logger.e("ping_ping_coupon", "获取拼权益卡列表失败", e)
            MediatorResult.Error(e)
        }
    }
}
