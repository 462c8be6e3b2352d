package com.taltavel.lingwei.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.taltavel.lingwei.data.local.dao.GroupBuyingRoomDao
import com.taltavel.lingwei.data.local.entity.GroupBuyingRoomEntity
import com.taltavel.lingwei.data.remote.api.GroupBuyingService
import com.taltavel.lingwei.data.remote.response.GroupBuyingResponse
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class GroupBuyingRemoteMediator(
    private val api: GroupBuyingService,
    private val groupBuyingDao: GroupBuyingRoomDao,
    private val onRefreshed: () -> Unit,
) : RemoteMediator<Int, GroupBuyingRoomEntity>() {
    // The remote page that the next append requests.
    private var nextRemotePage = 1

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, GroupBuyingRoomEntity>,
    ): MediatorResult {
        return try {
            val nextPage = when (loadType) {
                // Page numbers start at 1.
                LoadType.REFRESH -> 1
                // Only the end of the list grows, so prepend never hits the network.
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> {
                    val lastItem = state.lastItemOrNull()
                    // 还没有加载任何数据时从第一页开始
                    if (lastItem == null) {
                        1
                    } else {
                        // The next page number follows the last remote page written. For example,
                        // after page 3 is written, append requests page 4.
                        nextRemotePage
                    }
                }
            }

            val spaces = api.pageGroupBuying(
                nextPage,
                state.config.pageSize,
            ).unwrap<List<GroupBuyingResponse>>()
            val entities = spaces.map { it.toEntity() }
            Logger.d("group_buying", loadType.toString())
            withContext(Dispatchers.IO) {
                // A refresh deletes every row in the table, not just some, before page 1 is
                // written.
                if (loadType == LoadType.REFRESH) groupBuyingDao.delete()
                groupBuyingDao.upsets(entities)
            }
            nextRemotePage = nextPage + 1
            // The list's Room source can miss a write made as it starts watching the table
            // (room-paging 2.8.4), so a refresh renews the list itself.
            if (loadType == LoadType.REFRESH) onRefreshed()

            // There is no has-next flag, so the end is only detected when a page comes back empty.
            // That costs one extra request after the last full page.
            MediatorResult.Success(endOfPaginationReached = entities.isEmpty())
        } catch (e: Exception) {
            MediatorResult.Error(e)
        }
    }
}
