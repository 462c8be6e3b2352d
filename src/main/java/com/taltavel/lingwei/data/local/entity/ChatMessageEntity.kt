/*
 * Defines the Room table row for one chat message, holding its sender, content, delivery and
 * recall state, and media download and upload details.
 */
package com.taltavel.lingwei.data.local.entity

import androidx.room.Entity
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.lingwei.domain.model.MessageStatus
import com.taltavel.lingwei.domain.model.WithdrawnStatus

/**
 * The composite key lets the same message id appear once per conversation. Each index's leading
 * columns match lookups by conversation ordered by time and id, and by status within a
 * conversation ordered by time.
 */
@Entity(
    tableName = "messages",
    primaryKeys = ["id","conversationId"],
    indices = [
        androidx.room.Index(value = ["conversationId", "lastUpdated", "id"]),
        androidx.room.Index(value = ["status", "conversationId", "lastUpdated"])
    ]
)
/**
 * Rows built without these fields start as SENT, not withdrawn, media not downloaded, with zero
 * size, duration and upload progress.
 */
data class ChatMessageEntity(
    val id: Long,
    val conversationId: String,
    val senderId: Long,
    val avatarUrl: String? = null,
    val name: String? = null,
    val content: String,
    val lastUpdated: Long,
    val contentType: MessageContentType,
    val status: MessageStatus = MessageStatus.SENT,
    val localId: String? = null,   // 仅发送消息使用
    val duration: Int = 0, //语音时长
    val withdrawnStatus: WithdrawnStatus = WithdrawnStatus.NO,
    val recallOperatorId: Long? = null,//撤回操作人id
    val recallOperatorName: String? = null,//撤回人名称
    val mediaStatus: MessageMediaStatus = MessageMediaStatus.NOT_DOWNLOAD,
    val mediaPath: String? = null,
    val localMediaPath: String? = null,
    val thumbnailUrl: String? = null,  // 视频\图片缩略图url
    val localThumbnailPath: String? = null,  // 视频\图片缩略图本地路径
    val mediaSize: Long = 0, // 仅文件
    val uploadProgress: Int = 0
)
