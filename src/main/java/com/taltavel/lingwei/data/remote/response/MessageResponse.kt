/*
 * Maps a chat message received from the server to the local database entity: kotlinx.serialization
 * decodes the JSON into MessageResponse, and toEntity then copies its fields into a
 * ChatMessageEntity.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.ChatMessageEntity
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.lingwei.domain.model.WithdrawnStatus
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * updateTime is decoded as an ISO-8601 LocalDateTime; mediaPath, thumbnailUrl and mediaSize fall
 * back to null, null and 0 when the JSON omits them.
 */
@Serializable
data class MessageResponse (
    val id: Long,
    val conversationId:String,
    val messageId:Long,
    val sequence:Long,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val updateTime: LocalDateTime,
    val contentType: MessageContentType,
    val content: String, //发送的消息
    val status: String,
    val senderId:Long,
    val avatar: String,
    val name: String,
    val duration: Int,
    val withdrawn: Boolean,
    val withdrawBy: Long?,
    val withdrawName: String?,
    val mediaPath:String? = null,
    val thumbnailUrl:String? = null,
    val mediaSize: Long = 0L
){
    /**
     * messageId, sequence and status are not copied. The withdrawn flag becomes
     * WithdrawnStatus.SUCCESS when true and NO otherwise, and if toTimestamp returns null the !!
     * throws a NullPointerException.
     */
    fun toEntity(): ChatMessageEntity = ChatMessageEntity(
        id = id,
        conversationId = conversationId,
        senderId = senderId,
        avatarUrl = avatar,
        content = content,
        contentType = contentType,
        lastUpdated = updateTime.toTimestamp()!!,
        name = name,
        duration = duration,
        withdrawnStatus = if (withdrawn) WithdrawnStatus.SUCCESS else WithdrawnStatus.NO,
        recallOperatorId = withdrawBy,
        recallOperatorName = withdrawName,
        mediaPath = mediaPath,
        thumbnailUrl = thumbnailUrl,
        mediaSize = mediaSize
    )
}
