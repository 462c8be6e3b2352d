/*
 * Applies the answer to a friend request to the current user's local database: acceptance marks
 * the request agreed, sets the relation to added and stores the friend, while any other status
 * only marks it refused.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.entity.ApplyStatus
import com.taltavel.lingwei.data.local.entity.FriendRelationType
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FriendAddedUseCase @Inject constructor(
    private val dbProvider: UserDatabaseProvider,
) {
    suspend operator fun invoke(event: WebSocketEvent.FriendAddedResponse) {
        val db = dbProvider.getDatabaseForCurrentUser()
        // 更新好友申请状态
        if (event.status == 1) {  // 同意添加好友请求
            // These three writes are not in one transaction, so a failure partway keeps the
            // earlier ones.
            withContext(Dispatchers.IO) {
                db.friendApplyDao().updateStatus(event.id, ApplyStatus.AGREED.value)
                db.userRelationDao()
                    .updateRelation(event.userId, FriendRelationType.ADDED)
                db.friendDao().upsert(event.toFriendEntity())
            }
        } else {
            withContext(Dispatchers.IO) {
                db.friendApplyDao().updateStatus(event.id, ApplyStatus.REFUSE.value)
            }
        }
    }
}
