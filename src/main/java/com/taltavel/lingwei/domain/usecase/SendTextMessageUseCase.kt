/*
 * Sends a text chat message as the signed-in user: it resolves that user and their database,
 * stores the message locally, then pushes it over the websocket. A freshly generated clientMsgId
 * is the link between the stored row and the outgoing socket message, so the failure path can find
 * the row again by that key.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.ChatMessageEntity
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.websocket.OutgoingMessage
import com.taltavel.lingwei.data.remote.websocket.WebSocketManager
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.lingwei.domain.model.MessageStatus
import jakarta.inject.Inject
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SendTextMessageUseCase @Inject constructor(
    private val userDatabaseProvider: UserDatabaseProvider,
    private val webSocketManager: WebSocketManager,
    private val userManager: UserManager
) {
    suspend operator fun invoke(conversationId: String, content: String) {
        val clientMsgId = UUID.randomUUID().toString()
        val db = userDatabaseProvider.getDatabaseForCurrentUser()
        // With no current user the call returns here, so nothing is stored or sent and the caller
        // gets no error.
        val currentUser = userManager.currentUser.first() ?: return
        val chatMessageDao = db.chatMessageDao()

        // Highest stored sequence number in the conversation, 0 when it has none
        val lastSeq = chatMessageDao.getMaxSequence(conversationId) ?: 0L

        // Like the voice and file use cases: the row is stored as SENDING first, keyed by
        // clientMsgId, then the text goes over the socket; a failure marks that row FAILED.
        try {
            val now = System.currentTimeMillis()
            // One timestamp, now, serves as the row id, its lastUpdated value and the socket
            // message's timestamp, so all three match.
            val messageEntity = ChatMessageEntity(
                id = now,
                conversationId = conversationId,
                senderId = currentUser.id,
                avatarUrl = currentUser.avatarUrl ?: "",
                name = currentUser.nickname,
                content = content,
                lastUpdated = now,
                contentType = MessageContentType.TEXT,
                status = MessageStatus.SENDING,
                localId = clientMsgId
            )
            // The upsert finishes before send is called, so the SENDING row already exists
            // whenever the socket call runs or throws.
            withContext(Dispatchers.IO) {
                chatMessageDao.upsert(messageEntity)
            }
            webSocketManager.send(
                OutgoingMessage.SendMessage(
                    messageId = clientMsgId,
                    conversationId = conversationId,
                    content = content,
                    contentType = MessageContentType.TEXT,
                    timestamp = now
                )
            )
        } catch (e: Exception) {
            // This also runs when the upsert itself threw, and then targets a clientMsgId that may
            // have no stored row.
            withContext(Dispatchers.IO) {
                chatMessageDao.updateStatus(clientMsgId, MessageStatus.FAILED)
            }
        }
    }
}
