/*
 * Serves the current user's friend data from that user's local database, and uses the remote
 * friend service to fill in missing rows and to sync. Searches, lists and paging read straight
 * from the DAO. The single-friend flows read the local row first, then fetch from the server and
 * upsert, so a DAO observation can pick up the change. Incremental sync pulls pages of 50 records,
 * using the stored last version as the cursor. The database is looked up through dbProvider each
 * time it is needed, so results follow whichever user is current at that moment.
 */
package com.taltavel.lingwei.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.data.remote.api.FriendService
import com.taltavel.lingwei.data.remote.response.FriendRelationshipResponse
import com.taltavel.lingwei.domain.repository.FriendRepository
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class FriendRepositoryImpl @Inject constructor(
    private val friendService: FriendService,
    private val dbProvider: UserDatabaseProvider
) : FriendRepository {

    override fun searchFriend(keyword: String): Flow<List<FriendEntity>> {
        return dbProvider.getDatabaseForCurrentUser().friendDao().searchFriend(keyword)
    }

    /**
     * 先发射本地记录(可能为 null)；本地没有时再从网络拉取、写库并发射。
     * userId <= 0 时只发射 null。
     */
    override fun getFriendAsWriteNetwork(userId: Long): Flow<FriendEntity?> = flow {
        if (userId <= 0) { emit(null); return@flow }
        val dao = dbProvider.getDatabaseForCurrentUser().friendDao()
        val local = withContext(Dispatchers.IO) { dao.getFriend(userId) }
        emit(local)
        if (local == null) {
            val friend = unwrap(friendService.getFriend(userId))
            emit(withContext(Dispatchers.IO) {
                // The fetched row is stored with version 0, so it does not move the sync cursor
                // that getFriendLastVersion reads.
                FriendEntity.from(friend).copy(version = 0).also { dao.upsert(it) }
            })
        }
    }

    override fun getFriends(): Flow<List<FriendEntity>> {
        return dbProvider.getDatabaseForCurrentUser().friendDao().friendAll()
    }

    /**
     * Each access builds a new Pager tied to the database of the user who is current at that
     * moment; the factory creates a fresh paging source on every invalidation.
     */
    override val allFriends: Pager<Int, FriendEntity> get() {
       val database=   dbProvider.getDatabaseForCurrentUser()
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            pagingSourceFactory = {
                database.friendDao().getPageFriends()
            }
        )
    }

    override suspend fun syncFriendsIncrementally() {
        // 当前用户 id 为 0(未登录)时跳过同步
        if (dbProvider.getCurrentUserId() == 0L) return
        withContext(Dispatchers.IO) {
            // The cursor is read again from the database on each pass, so progress comes from the
            // versions of the rows just inserted. For example, the first pass sends 0 and stores
            // up to 50 records, and the next pass sends whatever the stored last version now is.
            var hasNext = true
            while (hasNext) {
                val lastVersion = getFriendLastVersion()
                val ret = unwrap(friendService.syncFriendsIncrementally(lastVersion, 50))
                dbProvider.getDatabaseForCurrentUser().friendDao().insertAll(ret.records.map { FriendEntity.from(it) })
                hasNext = ret.hasNext
            }
        }
    }

    /**
     * Any exception thrown by the DAO is returned as a failed Result instead of being thrown.
     */
    override suspend fun getLocalFriendAll(): Result<List<FriendEntity>> = runCatching {
        dbProvider.getDatabaseForCurrentUser().friendDao().getLocalFriendAll()
    }

    /**
     * Goes only to the server and never touches the local database; unwrap's outcome is wrapped in
     * a Result.
     */
    override suspend fun getNotInGroupFriend(groupId: Long): Result<List<FriendRelationshipResponse>> = runCatching{
        unwrap(friendService.getNotInGroupFriend(groupId))
    }

    /**
     * Unlike getFriendAsWriteNetwork, this always fetches from the server, even when a local row
     * exists. flatMapLatest switches to a fresh database observation on each upstream emission,
     * and filterNotNull hides the moment before the row exists.
     */
    override fun observeFriendWithSync(userId: Long): Flow<FriendEntity> {

        return flow {
            Logger.d("friend","好友："+userId)
            val dao = dbProvider.getDatabaseForCurrentUser().friendDao()
            val local = withContext(Dispatchers.IO) {
                dao.getFriend(userId)
            }
            // Without a local row nothing is emitted here; the stored remote row is emitted
            // below instead, so the database observation still starts.
            local?.let { emit(it)}

            Logger.d("friend","好友："+userId+", "+local)
                // 远程拉取
                val remote = unwrap(friendService.getFriend(userId))

                val stored = withContext(Dispatchers.IO) {
                    // 用本地 version 避免把版本号“重置”
                    val toEntity = FriendEntity.from(remote).copy(version = local?.version ?: 0)
                    dao.upsert(toEntity)
                    toEntity
                }
                if (local == null) emit(stored)


        }.flatMapLatest {
            // 不关心 latestUser 的值；只要本地行有变化(来自上面的 upsert)就重发
            dbProvider.getDatabaseForCurrentUser()
                .friendDao()
                .observeFriendByUserId(userId)
                .filterNotNull()
        }
    }

    /**
     * 返回当前用户的最后一个同步版本号，没同步过返 0。
     */
    private suspend fun getFriendLastVersion(): Long {
        // A null from the DAO, as on a database with no synced rows, becomes 0.
        return dbProvider.getDatabaseForCurrentUser().friendDao().getFriendLastVersion() ?: 0L
    }
}
