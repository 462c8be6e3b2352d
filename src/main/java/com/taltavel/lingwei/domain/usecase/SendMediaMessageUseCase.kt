/*
 * Sends one picked media file as a chat message. It writes a local SENDING row so the chat can
 * show the item at once, then uploads the file, plus a compressed local thumbnail for videos. It
 * stores the returned URLs on that row by its client id and then pushes a SendMessage over the
 * WebSocket. Exceptions raised after the current user's database is obtained are logged, and the
 * row keyed by the client id is set to FAILED.
 */
package com.taltavel.lingwei.domain.usecase

import android.content.Context
import android.net.Uri
import com.taltavel.lingwei.data.local.database.AppDatabase
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.ChatMessageEntity
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.api.UploadService
import com.taltavel.lingwei.data.remote.websocket.OutgoingMessage
import com.taltavel.lingwei.data.remote.websocket.WebSocketManager
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.lingwei.domain.model.MessageStatus
import com.taltavel.lingwei.utils.FileUtil
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.VideoPreviewHelper
import com.taltavel.lingwei.utils.getFileNameFromUri
import com.taltavel.lingwei.utils.unwrap
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Inject
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SendMediaMessageUseCase @Inject constructor(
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
        val db: AppDatabase = userDatabaseProvider.getDatabaseForCurrentUser()
        // Generated before the try so the catch block can mark this exact row FAILED. It also keys
        // the media-path update and is sent as messageId.
        val clientId = UUID.randomUUID().toString()
        try {
            // A missing MIME type becomes an empty string, which later falls through to FILE.
            val mimeType = FileUtil.getMimeType(context, mediaUri) ?: ""
            val fileName = getFileNameFromUri(context, mediaUri)
            // With no current user the call returns quietly, before any row is written or status
            // changed.
            val user = userManager.getCurrentUser().first() ?: return
            val maxSeq = db.chatMessageDao().getMaxSequence(conversationId) ?: 0
            // 根据 mimeType 判断内容类型
            val contentType = when {
                // Prefix match: for example, "image/png" gives IMAGE and "video/mp4" gives VIDEO;
                // anything else, including "", gives FILE.
                mimeType.startsWith("image/") -> MessageContentType.IMAGE
                mimeType.startsWith("video/") -> MessageContentType.VIDEO
                else -> MessageContentType.FILE
            }
            // 预生成视频预览元数据
            val videoPreviewMetadata = if (contentType == MessageContentType.VIDEO) {
                VideoPreviewHelper.generateLocalPreview(context, mediaUri)
            } else null
            // If the video preview could not be generated, no thumbnail is saved, and the
            // thumbnail upload below is skipped.
            val thumbnailPath = if (contentType == MessageContentType.VIDEO && videoPreviewMetadata != null) {
                // The thumbnail file is named with a fresh UUID, separate from clientId.
                FileUtil.saveAndCompressThumbnail(context, videoPreviewMetadata.thumbnail, UUID.randomUUID().toString())
            } else null
            // Both localThumbnailPath and localMediaPath hold the local URI, so the row can render before the
            // upload finishes.
            val tempMessage = ChatMessageEntity(
                id = System.currentTimeMillis(),
                conversationId = conversationId,
                senderId = user.id,
                avatarUrl = user.avatarUrl ?: "",
                name = user.nickname,
                content = fileName,
                lastUpdated = System.currentTimeMillis(),
                contentType = contentType,
                status = MessageStatus.SENDING,
                localId = clientId,
                localThumbnailPath = mediaUri.toString(),
                localMediaPath = mediaUri.toString(),
                thumbnailUrl = thumbnailPath?.absolutePath
            )
            Logger.d("web_socket", "发送图片或视频：$tempMessage")
            // 本地插入
            withContext(Dispatchers.IO) {
                // The row is inserted before any upload, so a failed upload still leaves a row for
                // the catch block to mark FAILED.
                db.chatMessageDao().upsert(tempMessage)
            }
            // A null multipart is turned into an exception, so it ends in the catch block like an
            // upload error.
            val mediaPart = FileUtil.uriToMultiPart(
                context, mediaUri
            ) ?: throw Exception("上传文件失败")
            // The URL returned here becomes the message's mediaPath, both in the database and on
            // the wire.
            val uploadedMediaUrl = uploadService.uploadFile(mediaPart, "message", true).unwrap()
            var uploadedThumbUrl: String? = null
            // Only videos with a saved thumbnail reach this branch; otherwise uploadedThumbUrl
            // stays null and is stored and sent as null.
            if (thumbnailPath != null){
                val thumbPart = FileUtil.uriToMultiPart(
                    thumbnailPath
                ) ?: throw Exception("上传文件失败")
                uploadedThumbUrl = uploadService.uploadFile(thumbPart, "message", true).unwrap()
            }

            withContext(Dispatchers.IO) {
                // The update is matched by clientId (localId), not by the timestamp-based id. This
                // step runs only after both uploads succeed.
                db.chatMessageDao().upsertMediaPath(clientId, uploadedMediaUrl, uploadedThumbUrl)
            }
            // 发送给 WebSocket
            webSocketManager.send(
                OutgoingMessage.SendMessage(
                    messageId = clientId,
                    conversationId = conversationId,
                    contentType = tempMessage.contentType,
                    content = fileName,
                    timestamp = System.currentTimeMillis(),
                    mediaName = null,
                    mediaPath = uploadedMediaUrl,
                    thumbnailUrl = uploadedThumbUrl
                )
            )
        } catch (e: Exception) {
            // Any exception from the steps above lands here, including the explicit "上传文件失败"
            // throws.
            Logger.e("web_socket", "图片或视频发送失败", e)
            withContext(Dispatchers.IO) {
                // If the failure happened before the insert, such as while reading the file name,
                // no row has this clientId yet.
                db.chatMessageDao().updateStatus(clientId, MessageStatus.FAILED)
            }
        }
    }
}
