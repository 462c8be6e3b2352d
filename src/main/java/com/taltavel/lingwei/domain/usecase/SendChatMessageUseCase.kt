/*
 * Sends a chat message by first storing a local row in the current user's database, then uploading
 * any attached file, then pushing the message over the websocket. The Uri overload copies the
 * picked content into app-private storage, may correct the message type, and hands off to the File
 * overload. The timestamp string in localId keys every later progress, success and status update
 * and also serves as the websocket messageId. getMessage builds the stored content, which is JSON
 * for media and raw text otherwise. It is called once with the local path and again with the
 * uploaded URL.
 */
package com.taltavel.lingwei.domain.usecase

import android.content.Context
import android.net.Uri

import com.taltavel.lingwei.data.local.entity.ChatMessageEntity
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.api.UploadService
import com.taltavel.lingwei.data.remote.websocket.OutgoingMessage
import com.taltavel.lingwei.data.remote.websocket.WebSocketManager
import com.taltavel.lingwei.domain.model.FileMessage
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.lingwei.domain.model.MessageStatus
import com.taltavel.lingwei.domain.model.VideoMessage
import com.taltavel.lingwei.utils.FileUploadUtils
import com.taltavel.lingwei.utils.createProgressFilePart
import com.taltavel.lingwei.utils.getFileNameFromUri
import com.taltavel.lingwei.utils.unwrap

import dagger.hilt.android.qualifiers.ApplicationContext

import jakarta.inject.Inject

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import com.taltavel.lingwei.di.AppJson
import kotlinx.serialization.json.Json

class SendChatMessageUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val webSocketManager: WebSocketManager,
    private val uploadService: UploadService,
    private val dbProvider: UserDatabaseProvider,
    private val userManager: UserManager,
    @AppJson private val json: Json,
) {
    suspend operator fun invoke(
        conversationId: String,
        messageType: MessageContentType,
        content: String,
        mediaUri: File? = null,
        duration: Int? = 0,
    ) {
        // If the current-user flow emits nothing or null, the call returns before anything is
        // written or sent.
        val user = userManager.getCurrentUser().firstOrNull() ?: return
        val db = dbProvider.getDatabaseForCurrentUser()
        val messageDAO = db.chatMessageDao()
        val strMessage = getMessage(messageType, content, mediaUri?.absolutePath, mediaUri?.name, duration)
        val messageSendStatus = getStatus(messageType)
        val tidyMessageId = System.currentTimeMillis().toString()
        // The row is saved before any upload so the message can be shown at once. Media types
        // start as UPLOADING and everything else starts as SENDING, as chosen by getStatus.
        val tidyMessage = ChatMessageEntity(
            id = System.currentTimeMillis(),
            conversationId = conversationId,
            senderId = user.id,
            avatarUrl = user.avatarUrl,
            name = user.nickname,
            content = strMessage,
            lastUpdated = System.currentTimeMillis(),
            contentType = messageType,
            status = messageSendStatus,
            localId = tidyMessageId,
            localMediaPath = mediaUri?.absolutePath,
        )
        withContext(
            Dispatchers.IO
        ) {
            messageDAO.upsert(tidyMessage)
        }
        var remoteUrl: String? = null
        if (mediaUri != null) {
            val part = withContext(Dispatchers.IO) {
                // Each progress callback writes to the row found by tidyMessageId, so progress
                // updates arrive while the part is being streamed.
                mediaUri.createProgressFilePart { fraction ->
                    val percent = fraction.toInt()
                    messageDAO.uploadProgress(
                        progress = percent,
                        id = tidyMessageId,
                    )
                }
            }
            val response = uploadService.uploadFile(
                file = part,
                model = "video",
                compress = false,
            )
            // The returned URL replaces the local path in the stored content. For text, remoteUrl
            // stays null, so the websocket message carries no media path.
            val url = response.unwrap()
            remoteUrl = url
            withContext(
                Dispatchers.IO
            ) {
                // The content is encoded again with the remote URL, and the status moves from
                // UPLOADING to SENDING.
                val strMessage = getMessage(messageType, content, url, mediaUri.name, duration)
                messageDAO.uploadSuccess(tidyMessageId, MessageStatus.SENDING, strMessage)
            }
        }
        // The raw content argument is sent, not the JSON built by getMessage. The trailing
        // positional arguments pass the file name, an empty string and 0L.
        webSocketManager.send(
            OutgoingMessage.SendMessage(
                messageId = tidyMessageId,
                conversationId = conversationId,
                content = content,
                contentType = messageType,
                timestamp = System.currentTimeMillis(),
                duration = duration,
                mediaPath = remoteUrl,
                mediaUri?.name,
                "",
                0L,
            )
        )
        // The delay runs inside invoke, so the caller stays suspended for about five seconds after
        // the websocket send.
        withContext(
            Dispatchers.IO
        ) {
            // 5 秒后将消息状态标记为失败
            delay(5_000)
            messageDAO.uploadStatus(tidyMessageId, MessageStatus.FAILED)
        }
    }
    suspend operator fun invoke(
        conversationId: String,
        messageType: MessageContentType,
        content: String,
        mediaPath: Uri? = null,
        duration: Int? = 0,
    ) {
        val user = userManager.getCurrentUser().firstOrNull() ?: return
        val db = dbProvider.getDatabaseForCurrentUser()
        val messageDAO = db.chatMessageDao()

        // 复制文件到应用私有目录
        val file = mediaPath?.let { copyUriToPrivateStorage(context, it) }

        // 根据文件类型确定正确的消息类型
        val actualMessageType = if (messageType == MessageContentType.IMAGE && mediaPath != null) {
            FileUploadUtils.getMediaTypeFromUri(context, mediaPath)
        } else {
            messageType
        }

        // Overload resolution picks the File variant because file is typed File?.
        invoke(
            conversationId = conversationId,
            messageType = actualMessageType,
            content = content,
            mediaUri = file,
            duration = duration
        )
    }

    private fun getStatus(messageType: MessageContentType): MessageStatus {
        return when (messageType) {
            MessageContentType.IMAGE,
            MessageContentType.VIDEO,
            MessageContentType.VOICE,
            MessageContentType.FILE,
                -> MessageStatus.UPLOADING
            else -> MessageStatus.SENDING
        }
    }

    private fun getMessage(
        messageType: MessageContentType,
        content: String,
        mediaUri: String? = null,
        name: String? = null,
        duration: Int? = 0,
    ): String {
        return when (messageType) {
            // Voice is encoded as a VideoMessage with the duration as a Long. For example, 12
            // becomes 12L, and a null duration becomes 0.
            MessageContentType.VOICE -> {
                val str = VideoMessage(
                    mediaUri ?: "",
                    duration?.toLong() ?: 0,
                    0L,
                    "voice_message",
                )
                json.encodeToString(VideoMessage.serializer(), str)
            }

            MessageContentType.IMAGE,
            MessageContentType.VIDEO,
            MessageContentType.FILE,
                -> {
                // The name can be null here, for example when getMessage is called with no file.
                val str = FileMessage(
                    name,
                    mediaUri ?: "",
                    "",
                    duration?.toLong() ?: 0,
                    0L,
                    "file_message",
                )
                json.encodeToString(FileMessage.serializer(), str)
            }

            // Text is kept as typed, as sent and as the server gives it back: the bubble shows the
            // content as it is.
            else -> content
        }
    }

    suspend fun copyUriToPrivateStorage(context: Context, sourceUri: Uri): File {
        return withContext(Dispatchers.IO) {
            // Taking .name drops any directory parts of the resolved name, so "a/b.jpg" becomes
            // "b.jpg".
            val fileName = File(getFileNameFromUri(context, sourceUri)).name
            val baseDir = context.filesDir.canonicalFile
            // A file that already has the same name in filesDir is overwritten.
            val destFile = File(baseDir, fileName)
            // Canonical paths catch names such as "..". File(baseDir, "..") resolves to baseDir's
            // parent, whose parent is not baseDir, so the call throws.
            if (destFile.canonicalFile.parentFile != baseDir) {
                throw IllegalArgumentException("Invalid file name: $fileName")
            }

            // When openInputStream returns null, nothing is copied, but destFile is still
            // returned.
            context.contentResolver.openInputStream(sourceUri)?.use { inputStream ->
                FileOutputStream(destFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }

            destFile
        }
    }
}
