/*
 * Handles a friend-apply success event by updating two local tables for the event's user, on the
 * IO dispatcher and inside one transaction.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.entity.FriendRelationType
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FriendApplySuccessUseCase @Inject constructor(private val dbProvider: UserDatabaseProvider) {
    suspend operator fun invoke(event: WebSocketEvent.FriendApplySuccessResponse) {
        val db = dbProvider.getDatabaseForCurrentUser()
        withContext(Dispatchers.IO) {
            // Room's runInTransaction makes both writes land together or neither does if one
            // throws.
            db.runInTransaction {
                // Search results show this user as pending approval, while the relation table
                // stores them as requested.
                db.friendSearchDao()
                    .upsertStatus(event.userId, FriendRelationType.PENDING_APPROVAL)
                db.userRelationDao()
                    .updateRelation(event.userId, FriendRelationType.REQUESTED)
            }
        }
    }
}
