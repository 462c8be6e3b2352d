/*
 * Fetches one group's group-buying benefits from the remote service page by page and writes them
 * into the local database, using the last cached item's id as the cursor. Paging calls load at
 * each boundary: refresh replaces the group's cached rows, append adds after the last loaded item,
 * and prepend never fetches. Failures are returned as error results instead of being thrown.
 */
package com.taltavel.lingwei.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.taltavel.lingwei.data.local.dao.GroupBuyingBenefitsDao
import com.taltavel.lingwei.data.local.entity.GroupBuyingBenefitEntity
import com.taltavel.lingwei.data.remote.api.GroupBuyingBenefitsService
import com.taltavel.lingwei.data.remote.response.CursorResponse
import com.taltavel.lingwei.data.remote.response.GroupBuyingBenefitResponse
import com.taltavel.lingwei.utils.unwrap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class GroupBuyingBenefitsRemoteMediator(
    private val groupId: Long,
    private val api: GroupBuyingBenefitsService,
    private val dao: GroupBuyingBenefitsDao,
) : RemoteMediator<Int, GroupBuyingBenefitEntity>() {
    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, GroupBuyingBenefitEntity>,
    ): MediatorResult {
        return runCatching {
            // Refresh sends no cursor, while append sends the last loaded item's id, which is null
            // when nothing is loaded yet.
            val lastId = when (loadType) {
                LoadType.REFRESH -> null
                LoadType.APPEND -> state.lastItemOrNull()?.id
                LoadType.PREPEND -> return MediatorResult.Success(true)
            }
            val response = api.pageBenefits(
                groupId,
                lastId,
                state.config.pageSize
            ).unwrap<CursorResponse<GroupBuyingBenefitResponse>>()

            withContext(Dispatchers.IO) {
                if (loadType == LoadType.REFRESH) {
                    dao.deletedByGroupId(groupId)
                }
                dao.insertOrUpdates(response.records.map { it.toEntity() })
            }

            // The end of paging comes from the response's hasNext flag, not from how many records
            // arrived.
            MediatorResult.Success(endOfPaginationReached = !response.hasNext)
        }.getOrElse {
            MediatorResult.Error(it)
        }
    }
}
