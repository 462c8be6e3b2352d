/*
 * Applies a received transfer event to a chat message already stored for the current user,
 * replacing only its content.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 接收转账
 */
class TransferReceiveMessageUseCase @Inject constructor(
    private val dbProvider: UserDatabaseProvider
) {
    suspend operator fun invoke(event: WebSocketEvent.TransferReceiveMessageResponse) {
        val dao = dbProvider.getDatabaseForCurrentUser().chatMessageDao()
        // The database reads and writes run on the IO dispatcher; an unknown message id ends the
        // call without inserting anything.
        val existing = withContext(Dispatchers.IO) {
            dao.getById(event.messageId)
        } ?: return
        val updated = existing.copy(content = event.content)
        withContext(Dispatchers.IO) { dao.upsert(updated) }
    }
}
