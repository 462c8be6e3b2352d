/*
 * Sends a voice message in a fixed order: it saves a local chat row in SENDING status, uploads the
 * audio file, writes the returned remote URL onto that row, then sends the message over the
 * WebSocket. One random UUID is the row's localId, the key for every later database update, and
 * the WebSocket message id. Any exception inside the try marks the row FAILED.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.ChatMessageEntity
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.websocket.OutgoingMessage
import com.taltavel.lingwei.data.remote.websocket.WebSocketManager
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.lingwei.domain.model.MessageStatus
import com.taltavel.lingwei.domain.repository.UploadRepository
import jakarta.inject.Inject
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * 发送语音消息用例：封装"创建本地消息→上传音频→更新远程路径→WebSocket发送"完整流程。
 */
class SendVoiceMessageUseCase @Inject constructor(
    private val userDatabaseProvider: UserDatabaseProvider,
    private val webSocketManager: WebSocketManager,
    private val uploadRepository: UploadRepository,
    private val userManager: UserManager
) {
    suspend operator fun invoke(mediaUri: File, seconds: Int, conversationId: String) {
        // Obtained outside the try, so a failure here reaches the caller instead of marking
        // anything FAILED.
        val db = userDatabaseProvider.getDatabaseForCurrentUser()
        val tempMessageId = UUID.randomUUID().toString()
        try {
            // With no current user, the method returns silently and nothing is stored, uploaded or
            // sent.
            val currentUser = userManager.getCurrentUser().first() ?: return
            val maxSeq = db.chatMessageDao().getMaxSequence(conversationId) ?: 0L

            val messageEntity = ChatMessageEntity(
                id = System.currentTimeMillis(),
                conversationId = conversationId,
                senderId = currentUser.id,
                avatarUrl = currentUser.avatarUrl ?: "",
                name = currentUser.nickname,
                content = "",
                lastUpdated = System.currentTimeMillis(),
                contentType = MessageContentType.VOICE,
                status = MessageStatus.SENDING,
                localId = tempMessageId,
                duration = seconds,
                localMediaPath = mediaUri.toString()
            )
            // The row is written before the upload so it already exists when upsertMediaPath and
            // updateStatus look it up by tempMessageId.
            withContext(Dispatchers.IO) {
                db.chatMessageDao().upsert(messageEntity)
            }

            val uploadResult = uploadRepository.uploadVoiceFile(mediaUri)
            // getOrThrow turns a failed upload Result into an exception, which the catch below
            // handles.
            val remoteUrl = uploadResult.getOrThrow()

            withContext(Dispatchers.IO) {
                db.chatMessageDao().upsertMediaPath(tempMessageId, remoteUrl, null)
            }

            val outgoingMessage = OutgoingMessage.SendMessage(
                messageId = tempMessageId,
                conversationId = conversationId,
                contentType = messageEntity.contentType,
                timestamp = System.currentTimeMillis(),
                duration = seconds,
                mediaPath = remoteUrl
            )
            // The outgoing message carries the remote URL, not the local file path stored on the
            // row.
            webSocketManager.send(outgoingMessage)
        } catch (e: Exception) {
            // A failure at any step after the row is saved leaves that row marked FAILED.
            withContext(Dispatchers.IO) {
                db.chatMessageDao().updateStatus(tempMessageId, MessageStatus.FAILED)
            }
        }
    }

}
