/*
 * Exposes group-buying data by combining the remote service with the current user's local
 * database. Room lists are fetched from the network, replaced wholesale in the local table and
 * then read back as a flow or through a pager. The pager's remote mediator writes network pages
 * into the same DAO and invalidates the local paging source. Participation, results and push lists
 * go straight to the service. The not-drawn flag lives in an in-memory state flow.
 */
package com.taltavel.lingwei.data.repository

import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.GroupBuyingRoomEntity
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.paging.GroupBuyingRemoteMediator
import com.taltavel.lingwei.data.remote.api.GroupBuyingService
import com.taltavel.lingwei.data.remote.response.GroupBuyingPushResponse
import com.taltavel.lingwei.data.remote.response.GroupBuyingResultResponse
import com.taltavel.lingwei.domain.repository.GroupBuyingRepository
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import com.taltavel.lingwei.utils.unwrapOrNull
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class GroupBuyingRepositoryImpl @Inject constructor(
    private val dbProvider: UserDatabaseProvider,
    private val groupBuyingService: GroupBuyingService,
    private val userManager: UserManager,
) : GroupBuyingRepository {

    /**
     * Starts as false and only changes when isNotDrawnRoomFun gets a successful response.
     */
    private val _isNotDrawnRoom = MutableStateFlow<Boolean>(false)
    override val isNotDrawnRoom: StateFlow<Boolean> = _isNotDrawnRoom.asStateFlow()

    /**
     * 当前可参与房间
     */
    override suspend fun getGroupBuyingInfo(): Result<Unit> = runCatching {
        // 拉取团购房间
        val room = groupBuyingService.getGroupBuyingInfo().unwrap()
        Logger.d("room", room.toString())

        // The database is looked up for whichever user is current at call time.
        val db = dbProvider.getDatabaseForCurrentUser()
        // 清空后写入本地数据库
        withContext(Dispatchers.IO) {
            // Clearing first means rooms missing from the latest response do not survive locally.
            // If the fetch above throws, this block never runs and the old rows stay.
            db.groupBuyingRoomDao().delete()
            val entitys = room.map { it.toEntity() }
            Logger.d("room", entitys.toString())
            db.groupBuyingRoomDao().upsets(entitys)
        }
    }

    /**
     * 刷新 isNotDrawnRoom 状态，失败时忽略
     */
    override suspend fun isNotDrawnRoomFun() {
        try {
            // On any failure the flow keeps its previous value.
            _isNotDrawnRoom.value = groupBuyingService.isNotDrawnRoom().unwrap()
        } catch (_: Throwable) {
        }
    }

    /**
     * 标记已结束
     */
    override suspend fun onFinished(id: Long) {
        withContext(Dispatchers.IO) {
            // Passes the fixed value 3 to the DAO's onFinished for this id.
            dbProvider.getDatabaseForCurrentUser().groupBuyingDao().onFinished(id, 3)
        }
    }

    /**
     * 参与团购
     */
    override suspend fun onParticipate(id: Long): Result<Unit> {
        return runCatching {
            // The unwrapped value is discarded, so the Result fails only if something here throws.
            groupBuyingService.onParticipate(id).unwrapOrNull()
            Unit
        }
    }

    override val groupBuyingRoom: Flow<List<GroupBuyingRoomEntity>> get() {
        // The getter runs on every access, so each read returns a flow from the database of the
        // user current at that moment.
        return dbProvider.getDatabaseForCurrentUser().groupBuyingRoomDao().allGroupBuyingRoom()
    }

    /**
     * 分页获取团购记录
     */
    override fun pageGroupBuying(): Pager<Int, GroupBuyingRoomEntity> {
        val db = dbProvider.getDatabaseForCurrentUser()
        // The mediator receives this factory's invalidate so that, after it writes network pages,
        // the current PagingSource is dropped. A fresh one is then built from the DAO.
        val sources = InvalidatingPagingSourceFactory { db.groupBuyingRoomDao().pageGroupBuying() }

        return Pager(
            config = PagingConfig(
                pageSize = 20,
                initialLoadSize = 20
            ),
            remoteMediator = GroupBuyingRemoteMediator(
                groupBuyingService,
                db.groupBuyingRoomDao(),
                sources::invalidate
            ),
            pagingSourceFactory = sources
        )
    }

    /**
     * 获取团购结果
     */
    override suspend fun loadGroupBuyingResult(id: Long): Result<GroupBuyingResultResponse> {
        return runCatching {
            groupBuyingService.loadGroupBuyingResult(id).unwrap()
        }
    }

    /**
     * 团购推送列表，失败时返回空列表
     */
    override suspend fun listPushGroupBuying(): List<GroupBuyingPushResponse> = try {
        groupBuyingService.listPushGroupBuying().unwrap()
    } catch (_: Throwable) {
        // Any failure yields an empty list instead of an error.
        emptyList()
    }
}
