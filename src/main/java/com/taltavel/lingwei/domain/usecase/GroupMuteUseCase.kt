/*
 * Applies a WebSocket group mute change to the current user's database, updating the group row and
 * its GROUP conversation row.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupMuteUseCase @Inject constructor(
    private val dbProvider:  UserDatabaseProvider,
) {
    suspend operator fun invoke(
        event: WebSocketEvent.GroupMuteResponse
    ){
        // The database is fetched on the caller's dispatcher; only the two updates move to IO.
        val db = dbProvider.getDatabaseForCurrentUser()
        withContext(Dispatchers.IO) {
            db.groupDao().updateMute(event.id,event.isMute)
            db.conversationDao().updateMute(event.id,ConversationType.GROUP,event.isMute)
        }
    }
}
