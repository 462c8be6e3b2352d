/*
 * Carries one chat message from the server together with the state of the conversation it belongs
 * to. Both timestamps are parsed with an ISO-8601 serializer. One instance is split into two local
 * rows: toEntity builds the message row and toConversationEntity builds the conversation row.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.ChatMessageEntity
import com.taltavel.lingwei.data.local.entity.ConversationEntity
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.lingwei.domain.model.WithdrawnStatus
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * Fields with defaults (localId, the withdrawal fields, duration, mediaSize) take those values
 * when the payload omits them. The conversation fields carry no defaults.
 */
@Serializable
data class ChatMessageResponse(
    val id: Long,
    val conversationId: String,
    val content: String,
    val msgType: MessageContentType,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val createAt: LocalDateTime,
    val localId: String? = null,
    val senderId: Long,
    val senderName: String?,
    val senderAvatar: String?,
    val withdrawnBy: Long? = null,
    val withdrawnName: String? = null,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val withdrawnAt: LocalDateTime? = null,
    // a voice's length and a file's size, as MessageResponse and the sent message carry them
    val duration: Int = 0,
    val mediaSize: Long = 0L,

    // 会话相关字段
    val conversationType: ConversationType,
    val targetId: Long,
    val title: String,
    val avatarUrl: String,
    val top: Boolean,
    val disturb: Boolean,
    val preview : String,
) {
    /**
     * Builds the message row from the message fields only. The !! throws if toTimestamp yields
     * null for createAt. A withdrawnBy of 7 gives SUCCESS with operator 7, and null gives NO.
     * localId and withdrawnAt are not carried into the row.
     */
    fun toEntity(): ChatMessageEntity =
        ChatMessageEntity(
            id = id,
            conversationId = conversationId,
            senderId = senderId,
            avatarUrl = senderAvatar,
            name = senderName,
            content = content,
            contentType = msgType,
            lastUpdated = createAt.toTimestamp()!!,
            // a message taken back comes with who did it: it shows as withdrawn, as MessageResponse's does
            withdrawnStatus = if (withdrawnBy != null) WithdrawnStatus.SUCCESS else WithdrawnStatus.NO,
            recallOperatorId = withdrawnBy,
            recallOperatorName = withdrawnName,
            duration = duration,
            mediaSize = mediaSize,
        )


    /**
     * lastMessageTime is the time of conversion, not createAt. Unread count and version start at zero.
     */
    fun toConversationEntity(): ConversationEntity {
        // The unnamed null and false fill the parameters at those positions in ConversationEntity.
        // Reordering that constructor would silently shift what these two values set.
        return ConversationEntity(
            id = conversationId,
            type = conversationType,
            targetId = targetId,
            title = title,
            null,
            avatarUrl = avatarUrl,
            lastMessage = preview,
            unreadCount = 0,
            lastMessageTime = System.currentTimeMillis(),
            version = 0L,
            isTop = top,
            isDisturb = disturb,
            false,
            temporary = false
        )
    }
}
