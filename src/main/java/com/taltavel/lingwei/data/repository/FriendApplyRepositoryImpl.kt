/*
 * Connects friend applications between the remote service and the current user's local database.
 * Each remote call is wrapped in runCatching, so errors come back as a failed Result instead of
 * being thrown. The paged application list reads only from the local database. Verifying an
 * application calls the service first, and only if that succeeds does it update the local rows on
 * the IO dispatcher.
 */
package com.taltavel.lingwei.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.ApplyStatus
import com.taltavel.lingwei.data.local.entity.FriendApplyEntity
import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.data.local.entity.FriendRelationType
import com.taltavel.lingwei.data.remote.api.FriendApplyService
import com.taltavel.lingwei.data.remote.request.FriendApplyRequest
import com.taltavel.lingwei.data.remote.request.FriendApplyResponse
import com.taltavel.lingwei.data.remote.response.ApplyVerifyRequest
import com.taltavel.lingwei.domain.repository.FriendApplyRepository
import com.taltavel.lingwei.utils.effectiveRemark
import com.taltavel.lingwei.utils.unwrap
import com.taltavel.lingwei.utils.unwrapOrNull
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FriendApplyRepositoryImpl @Inject constructor(
    private val friendApplyService: FriendApplyService,
    private val dbProvider: UserDatabaseProvider,
):FriendApplyRepository{
    /**
     * As a getter, each access builds a new Pager against whichever user database is current at
     * that moment, so collectors should hold on to one instance.
     */
    override val applys: Pager<Int, FriendApplyEntity> get() {
        val db = dbProvider.getDatabaseForCurrentUser()

        return Pager(
            config = PagingConfig(
                pageSize = 20,               // 每页加载数量
                enablePlaceholders = false
            ),
            pagingSourceFactory = { db.friendApplyDao().friendApplys() }
        )
    }

    override suspend fun getApplyInfo(userId: Long, source: String): Result<FriendApplyResponse> =
        runCatching {
            friendApplyService.getApplyInfo(userId, 0, source).unwrap()
        }

    override suspend fun sendFriendRequest(apply: FriendApplyRequest): Result<Unit> =
        runCatching {
            // The response value is discarded; anything thrown by the call or by unwrapOrNull
            // becomes a failed Result.
            friendApplyService.applyFriend(apply).unwrapOrNull()
        }

    override suspend fun getApplyByUserId(userId: Long): Result<FriendApplyEntity> =
        runCatching {
            // The application is converted to the local entity form but not stored.
            friendApplyService.getApplyByUserId(userId).unwrap().toEntity()
        }

    override suspend fun sendFriendVerify(request: ApplyVerifyRequest,entity: FriendApplyEntity): Result<Unit> =
        runCatching {
            // If this remote call throws, the block stops here and no local rows are changed.
            friendApplyService.applyVerify(request).unwrapOrNull()
            val db = dbProvider.getDatabaseForCurrentUser()

            // Only the database writes move to the IO dispatcher; the remote call above runs in
            // the caller's context.
            withContext(Dispatchers.IO){
                // Status 1 marks the application agreed, sets the relation to added and upserts a
                // friend row; any other status marks it refused.
                if (request.status == 1){
                    db.friendApplyDao().updateStatus(request.id,ApplyStatus.AGREED.value)
                    db.userRelationDao().updateRelation(request.userId,FriendRelationType.ADDED)
                    db.friendDao().upsert(
                        FriendEntity(
                            userId = entity.userId,
                            code = entity.code,
                            nickname = entity.nickname,
                            remark = request.remark,
                            avatarUrl = entity.avatarUrl,
                            0L,
                            false,
                            false,
                            status = request.status,
                            originalName = request.remark.effectiveRemark() ?: entity.nickname
                        )
                    )
                }else{
                    db.friendApplyDao().updateStatus(request.id,ApplyStatus.REFUSE.value)
                    db.userRelationDao().updateRelation(entity.userId,FriendRelationType.CAN_BE_ADDED)
                }
            }


        }


}
