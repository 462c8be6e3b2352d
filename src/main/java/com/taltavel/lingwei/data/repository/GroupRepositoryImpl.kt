/*
 * Connects the group screens to two data sources: the server through GroupService and the current
 * user's local database. Reads come from DAO flows or a Pager, and several methods fetch from the
 * server when the local row is missing. Writes call the server first, then copy the change into
 * local tables on Dispatchers.IO. Some methods wrap their work in runCatching and return Result,
 * while fetchGroupChatIfNeeded, syncGroupIncrementally and changeMute let exceptions escape. The
 * database is looked up through dbProvider on each call.
 */
package com.taltavel.lingwei.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.data.remote.api.GroupService
import com.taltavel.lingwei.data.remote.request.AdminDivisionRequest
import com.taltavel.lingwei.data.remote.request.ChangeMuteRequest
import com.taltavel.lingwei.data.remote.request.CreateGroupRequest
import com.taltavel.lingwei.data.remote.request.EditGroupNameRequest
import com.taltavel.lingwei.data.remote.response.GroupCreateResponse
import com.taltavel.lingwei.data.remote.response.GroupInfoResponse
import com.taltavel.lingwei.domain.repository.GroupRepository
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import com.taltavel.lingwei.utils.unwrapOrNull
import jakarta.inject.Inject
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.firstOrNull

class GroupRepositoryImpl @Inject constructor(
    private val dbProvider: UserDatabaseProvider,
    private val groupService: GroupService
) : GroupRepository {

    /**
     * Each read of this property builds a new Pager bound to the database that is current at that
     * moment. The factory closes over that db, so the pager keeps reading it even if the current
     * user changes later. Every load, including the first, takes 20 rows with no placeholders.
     */
    override val allGroups: Pager<Int, GroupEntity> get() {
        val db = dbProvider.getDatabaseForCurrentUser()
        return Pager(
            config = PagingConfig(pageSize = 20, enablePlaceholders = false, initialLoadSize = 20),
            pagingSourceFactory = { db.groupDao().getAllGroups() }
        )
    }

    /**
     * The response is returned only after the upsert finishes, and a failure in either step
     * becomes a failed Result.
     */
    override suspend fun getGroupInfo(groupId: Long): Result<GroupInfoResponse> = runCatching {
        val response = groupService.getGroupInfo(groupId).unwrap()
        // 持久化群聊数据到数据库
        withContext(Dispatchers.IO) {
            dbProvider.getDatabaseForCurrentUser().groupDao().upsert(response.toEntity())
        }
        response
    }

    /**
     * This method is not wrapped in runCatching, so errors from unwrap or from the database reach
     * the caller as exceptions.
     */
    override suspend fun fetchGroupChatIfNeeded(groupId: Long): GroupEntity {
        // firstOrNull takes only the first emission of the DAO flow, which makes this a one-shot
        // read rather than a subscription.
        val groupDao = dbProvider.getDatabaseForCurrentUser().groupDao()

        // 1. 查本地数据库
        val localInfo = groupDao.getGroupChat(groupId).firstOrNull()

        // 2. 如果本地已有数据，直接返回
        if (localInfo != null) {
            return localInfo
        }

        // 3. 本地没有，调用接口获取
        val remoteInfo = groupService.getGroupInfo(groupId).unwrap()
        val entity = remoteInfo.toEntity()

        // 4. 存入数据库
        withContext(Dispatchers.IO) {
            groupDao.upsert(entity)
        }

        return entity
    }

    override suspend fun observeGroupChat(groupId: Long): Flow<GroupEntity> {
        // filterNotNull drops emissions for an absent row, so collectors see nothing until the
        // group exists locally.
        return dbProvider.getDatabaseForCurrentUser().groupDao().getGroupChat(groupId).filterNotNull()
    }

    override suspend fun getGroupMember(groupId: Long): Int {
        return try {
            // This only reads the count; it does not update the local database.
            groupService.getGroupInfo(groupId).unwrap().memberCount
        } catch (e: Throwable) {
            // Any failure reports 0 members, so callers cannot tell a failed request from a group
            // with no members.
            0
        }
    }

    /**
     * division is treated as a percentage. For example, 35 gives 0.35 and 125 gives 1.25. An
     * integer divided by 100 always fits exactly in two decimals, so the rounding mode never
     * changes the result.
     */
    override suspend fun uploadAdminDivision(
        id: Long,
        division: Int
    ): Result<Unit> = runCatching {
        // 转换为比例并缓存到本地
        val divisionDecimal = BigDecimal.valueOf(division.toLong())
            .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_EVEN)
        // The value from unwrapOrNull is discarded. The local write runs once this call returns.
        groupService.uploadAdminDivision(
            AdminDivisionRequest(id = id, division = divisionDecimal.toDouble())
        ).unwrapOrNull()

        withContext(Dispatchers.IO) {
            dbProvider.getDatabaseForCurrentUser().groupDao().uploadAdminDivision(
                id = id,
                adminDivision = divisionDecimal.toDouble(),
            )
        }
    }

    /**
     * The join status is written to the search table through groupSearchDao, not to the group
     * table.
     */
    override suspend fun joinGroup(groupId: Long): Result<Unit> = runCatching {
        groupService.joinGroup(groupId).unwrapOrNull()
        withContext(Dispatchers.IO) {
            // 更新群聊搜索实体类的加入状态
            dbProvider.getDatabaseForCurrentUser().groupSearchDao().updateStatus(
                groupId = groupId,
                status = true
            )
        }
    }

    override suspend fun syncGroupIncrementally() {
        var hasNext = true
        while (hasNext) {
            // The version is read from the database again on every pass, so each request depends
            // on what the previous insertAll stored. On the first pass it may be null, and it is
            // passed to the service as is.
            val syncVersion = getGroupLastVersion()

            Logger.d("group", "开始加载群聊数据：${syncVersion}")
            // Pages hold up to 50 records, and the loop runs until the server reports hasNext as
            // false.
            val response =
                groupService.syncGroupsIncrementally(syncVersion, 50).unwrap()

            withContext(Dispatchers.IO) {
                // 数据持久化
                val db = dbProvider.getDatabaseForCurrentUser()
                db.groupDao().insertAll(
                    response.records.map { it.toEntity() }
                )
            }
            hasNext = response.hasNext
        }
    }

    /**
     * This works like getGroupInfo but discards the response and returns only success or failure.
     */
    override suspend fun refreshGroupInfo(groupId: Long): Result<Unit> = runCatching {
        val db = dbProvider.getDatabaseForCurrentUser()
        val info = groupService.getGroupInfo(groupId).unwrap()
        withContext(Dispatchers.IO) {
            db.groupDao().upsert(info.toEntity())
        }
    }

    override fun observeGroupWithFallback(groupId: Long): Flow<GroupEntity> {
        // When the local row is null, the method fetches and upserts it. The Result of
        // refreshGroupInfo is ignored, so a failed fetch just leaves the flow without a value.
        return dbProvider.getDatabaseForCurrentUser().groupDao().observeLocalGroup(groupId)
            .onEach { if (it == null) refreshGroupInfo(groupId) }.filterNotNull()
    }

    /**
     * The remark, nickname and name updates follow the same order: the server call first, then the
     * local column.
     */
    override suspend fun updateGroupRemark(
        groupId: Long,
        name: String
    ): Result<Unit> = runCatching {
        // 1. 请求 API 修改
        groupService.updateGroupRemark(EditGroupNameRequest(name, groupId)).unwrapOrNull()

        // 2. 同步本地数据库
        withContext(Dispatchers.IO) {
            dbProvider.getDatabaseForCurrentUser().groupDao().updateGroupRemark(groupId, name)
        }
    }

    override suspend fun updateGroupNickname(
        groupId: Long,
        name: String
    ): Result<Unit> = runCatching {
        // 1. 请求 API 修改
        groupService.updateGroupNickname(
            EditGroupNameRequest(
                name,
                groupId
            )
        ).unwrapOrNull()

        // 2. 同步本地数据库
        withContext(Dispatchers.IO) {
            dbProvider.getDatabaseForCurrentUser().groupDao()
                .updateGroupNickname(groupId, name)
        }
    }

    override suspend fun updateGroupName(groupId: Long, name: String): Result<Unit> = runCatching {
        // 1. 请求 API 修改
        groupService.updateGroupName(EditGroupNameRequest(name, groupId)).unwrapOrNull()

        // 2. 同步本地数据库
        withContext(Dispatchers.IO) {
            dbProvider.getDatabaseForCurrentUser().groupDao().updateGroupName(groupId, name)
        }
    }


    /**
     * The created group is not stored locally here.
     */
    override suspend fun createGroup(request: CreateGroupRequest): Result<GroupCreateResponse> =
        runCatching {
            groupService.createGroup(request).unwrap()
        }

    override fun searchGroup(keyword: String): Flow<List<GroupEntity>> {
        return dbProvider.getDatabaseForCurrentUser().groupDao().searchGroup(keyword)
    }

    override suspend fun changeMute(groupId: Long, mute: Boolean) {
        // Only the server is updated, and exceptions from the call reach the caller.
        groupService.changeMute(ChangeMuteRequest(groupId = groupId, mute = mute)).unwrapOrNull()
    }

    /**
     * Returns null when the DAO has no version to report.
     */
    private suspend fun getGroupLastVersion(): Long? {
        return dbProvider.getDatabaseForCurrentUser()
            .groupDao()
            .getGroupLastVersion()
    }
}
