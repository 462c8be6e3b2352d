/*
 * Stores a WebSocket group upper-limit change in the current user's database, writing
 * event.upperLimit as the group's total member value for event.groupId.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupUpperLimitUseCase @Inject constructor(
    private val dbProvider:  UserDatabaseProvider,
) {
    suspend operator fun invoke(event: WebSocketEvent.groupUpperLimitResponse){
        // Both the database lookup and the write run on IO.
        withContext(Dispatchers.IO) {
            dbProvider.getDatabaseForCurrentUser().groupDao().updateGroupTotalMember(event.groupId,event.upperLimit)
        }
    }
}
