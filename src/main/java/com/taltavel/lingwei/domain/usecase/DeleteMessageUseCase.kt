/*
 * Deletes a chat message by id by telling the server over the WebSocket and then removing the row
 * from the current user's local database.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.remote.websocket.OutgoingMessage
import com.taltavel.lingwei.data.remote.websocket.WebSocketManager
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteMessageUseCase @Inject constructor(
    private val userDatabaseProvider: UserDatabaseProvider,
    private val webSocketManager: WebSocketManager,
) {
    suspend operator fun invoke(id: Long) {
        // Sent before the local delete, so if this call throws, the local row is kept; nothing
        // here catches errors.
        webSocketManager.send(OutgoingMessage.DeleteMessage(id))
        withContext(Dispatchers.IO) {
            userDatabaseProvider.getDatabaseForCurrentUser()
                .chatMessageDao()
                .deleteById(id)
        }
    }
}
