package com.taltavel.lingwei.data.remote.websocket

import com.taltavel.lingwei.data.local.entity.ConversationEntity
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
sealed interface WebSocketEvent {
    @Serializable
    data class Connected(
        val userId: Long,
        val deviceId: String,
        val serverTime: Long
    ) : WebSocketEvent

    @Serializable
    data class Disconnected(
        val code: Int,
        val reason: String
    ) : WebSocketEvent

    @Serializable
    data class Error(
        val code: Int,
        val message: String,
        val detail: String
    ) : WebSocketEvent

    @Serializable
    data class ChatSendSuccess(
        val messageId: String,
        val localId: String,
        val seq: Long
    ) : WebSocketEvent

    @Serializable
    data class MessagePulledEvent(
        val messages: List<MessageVO>
    ) : WebSocketEvent

    @Serializable
    data class ReadPointUpdated(
        val readPoints: Map<String, Long>
    ) : WebSocketEvent

    @Serializable
    data class ConversationsEvent(
        val conversations: List<ConversationVO>,
        val totalUnread: Int
    ) : WebSocketEvent

    /**
     * This is not an event itself; it travels only inside ConversationsEvent. If remark is absent
     * from the payload it decodes as null.
     */
    @Serializable
    data class ConversationVO(
        val id: Long,
        val conversationId: String,
        val conversationType: ConversationType,
        val targetId: Long,
        val unreadCount: Int,
        val isTop: Boolean,
        val isDisturb: Boolean,
        val lastMessagePreview: String?,
        @Serializable(with = LocalDateTimeIso8601Serializer::class)
        val lastActivityTime: LocalDateTime,
        val avatar: String,
        val name: String,
        val remark: String? = null,
    ) {
        /**
         * A null preview is stored as an empty string and a null timestamp as 0. The unnamed
         * arguments bind by position, so they must stay in the order of the ConversationEntity
         * constructor.
         */
        fun toEntity() = ConversationEntity(
            conversationId = conversationId,
            type = conversationType,
            targetId = targetId,
            name = name,
            remark = remark,
            avatar = avatar,
            lastMessagePreview = lastMessagePreview ?: "",
            unreadCount = unreadCount,
            lastMessageTime = lastActivityTime.toTimestamp() ?: 0,
            0L,
            isTop = isTop,
            isMuted = isDisturb,
            false,
            0,
            false,
            null,
            false
        )
    }
}
