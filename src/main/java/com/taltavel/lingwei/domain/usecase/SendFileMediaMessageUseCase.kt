/*
 * Sends a file as a chat message in a fixed order. It copies the Uri into a file, saves a local
 * row marked UPLOADING and uploads the file while writing progress to that row. It then marks the
 * row SENDING with the returned URL and sends a WebSocket notice. All writes go through one
 * per-user database and key on the same random UUID, so a later step or the catch block updates
 * the row the first step wrote.
 */
package com.taltavel.lingwei.domain.usecase

import android.content.Context
import android.net.Uri
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.ChatMessageEntity
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.api.UploadService
import com.taltavel.lingwei.data.remote.websocket.OutgoingMessage
import com.taltavel.lingwei.data.remote.websocket.WebSocketManager
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.lingwei.domain.model.MessageStatus
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.createProgressFilePart
import com.taltavel.lingwei.utils.toFile
import com.taltavel.lingwei.utils.unwrap
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Inject
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SendFileMediaMessageUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val userDatabaseProvider: UserDatabaseProvider,
    private val webSocketManager: WebSocketManager,
    private val userManager: UserManager,
    private val uploadService: UploadService
) {
    suspend operator fun invoke(
        mediaUri: Uri,
        conversationId: String
    ) {
        // The database is fetched outside the try so the catch block can use it; a failure here
        // reaches the caller unhandled.
        val db = userDatabaseProvider.getDatabaseForCurrentUser()
        // This UUID is stored as localId, sent as the WebSocket messageId and used by the failure
        // update, linking the three.
        val messageUuid = UUID.randomUUID().toString()
        val conversationUuid = conversationId
        try {

            // A null result throws here, before any row is saved, so the catch block's status
            // update has no row of this call to match.
            val file = mediaUri.toFile(context) ?: throw Exception("文件上传失败")

            // With no signed-in user the method returns quietly, writing nothing and marking
            // nothing as failed.
            val user = userManager.getCurrentUser().first() ?: return

            // 获取消息序列号
            val currentMaxSequence = db.chatMessageDao().getMaxSequence(conversationUuid) ?: 0

            // 1. 创建本地消息对象并保存到数据库
            var chatMessageEntity = ChatMessageEntity(
                id = System.currentTimeMillis(),
                conversationId = conversationUuid,
                senderId = user.id,
                avatarUrl = user.avatarUrl ?: "",
                name = user.nickname,
                content = file.name,
                lastUpdated = System.currentTimeMillis(), // 本地显示用
                contentType = MessageContentType.FILE,
                status = MessageStatus.UPLOADING, // 初始状态为上传中
                localId = messageUuid,
                mediaPath = mediaUri.toString(), // 存储原始Uri，显示用
                localMediaPath = mediaUri.toString(), // 存储原始Uri，显示用
                thumbnailUrl = null,
                mediaSize = file.length()
            )

            Logger.d("web_socket", "发送文件消息：${chatMessageEntity.toString()}")
            withContext(Dispatchers.IO) {
                // The row must exist before upload starts, since progress writes and the FAILED
                // update both target it.
                db.chatMessageDao().upsert(chatMessageEntity) // 立即保存到本地数据库
            }

            // 2. 上传文件
            val filePart = withContext(Dispatchers.IO) {
                // Each progress write upserts a copy of the entity saved before upload, so status
                // stays UPLOADING and mediaPath stays the local Uri while progress changes.
                file.createProgressFilePart { progress ->
                    db.chatMessageDao().upsert(
                        chatMessageEntity.copy(
                            uploadProgress = progress.toInt()
                        )
                    )
                }
            } // 创建带进度回调的文件部分

            // The returned URL replaces the local Uri in mediaPath below; any exception here goes
            // to the catch and marks the row FAILED.
            val fileUrl = uploadService.uploadFile(
                filePart,
                "message",
                compress = false //文件使用私有存储
            ).unwrap()

            // This copy starts from the pre-upload entity, so uploadProgress goes back to that
            // entity's value rather than the last reported progress.
            withContext(Dispatchers.IO) {
                db.chatMessageDao().upsert(
                    chatMessageEntity.copy(
                        status = MessageStatus.SENDING,
                        mediaPath = fileUrl // 更新远程URL
                    )
                )
            }


            // 3. 发送消息通知给服务器
            val timestamp = System.currentTimeMillis()
            // Content is the file name, and mediaSize is the length read when the entity was
            // built.
            val message = OutgoingMessage.SendMessage(
                messageId = messageUuid,
                conversationId = conversationUuid,
                content = file.name,
                contentType = chatMessageEntity.contentType,
                timestamp = timestamp,
                mediaPath = fileUrl,
                mediaSize = chatMessageEntity.mediaSize
            )
            // The row stays SENDING after this call, since nothing later in this method changes
            // its status.
            webSocketManager.send(message)
        } catch (e: Exception) {
            // Any exception after the database fetch, including a failed upload or send, ends here
            // and marks the message FAILED by its UUID.
            Logger.e("web_socket", "图片或视频发送失败", e)
            withContext(Dispatchers.IO) {
                db.chatMessageDao().updateStatus(messageUuid, MessageStatus.FAILED) // 更新本地消息状态
            }
        }
    }
}
