/*
 * Marks a chat message as being recalled in the current user's database, then asks the server over
 * the WebSocket to recall it. The local status write runs on the IO dispatcher and finishes before
 * the request is sent.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.websocket.OutgoingMessage
import com.taltavel.lingwei.data.remote.websocket.WebSocketManager
import com.taltavel.lingwei.domain.model.WithdrawnStatus
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class RevokeMessageUseCase @Inject constructor(
    private val userDatabaseProvider: UserDatabaseProvider,
    private val webSocketManager: WebSocketManager,
    private val userManager: UserManager
) {
    suspend operator fun invoke(id: Long) {
        val database = userDatabaseProvider.getDatabaseForCurrentUser()
        // Marked in progress before the request goes out, so the server's recall_message (SUCCESS)
        // can't arrive first and be overwritten.
        withContext(Dispatchers.IO) {
            // first() takes only the current value of the user flow, so the call doesn't keep
            // collecting.
            val user = userManager.getCurrentUser().first()
            // With no current user, the status update is skipped but the recall request is still
            // sent.
            if (user != null) {
                //更新消息撤回状态为处理状态
                database.chatMessageDao().upsetRevokeStatus(id, WithdrawnStatus.PROGRESS, user.id)
            }
        }
        webSocketManager.send(OutgoingMessage.RecallMessage(id))
    }
}
