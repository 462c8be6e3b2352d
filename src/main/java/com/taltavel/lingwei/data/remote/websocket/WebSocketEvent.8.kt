package com.taltavel.lingwei.data.remote.websocket

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * WebSocket event types
 * Events received from server via WebSocket
 */
@Serializable
sealed interface WebSocketEvent {
    /**
     * New message received
     */
    @Serializable
    @SerialName("new_message")
    data class NewMessage(
        val id: Long,
        val conversationId: String,
        val senderId: Long,
        val senderName: String,
        val senderAvatar: String? = null,
        val content: String,
        val contentType: String, // "text" | "image" | "audio" | "video" | "file"
        val mediaUrl: String? = null,
        val sendTime: String,
        val quotedMessageId: Long? = null
    ) : WebSocketEvent

    /**
     * Message status changed
     */
    @Serializable
    @SerialName("message_status_changed")
    data class MessageStatusChanged(
        val messageId: Long,
        val status: String, // "sent" | "read"
        val readAt: String? = null
    ) : WebSocketEvent

    /**
     * Recall message
     */
    @Serializable
    @SerialName("recall_message")
    data class RecallMessage(
        val messageId: Long,
        val operatorId: Long,
        val operatorName: String,
        val conversationId: String,
        val conversationPreview: String? = null
    ) : WebSocketEvent

    /**
     * Update recall message
     */
    @Serializable
    @SerialName("update_recall")
    data class UpdateRecall(
        val messageId: Long,
        val operatorId: Long,
        val operatorName: String,
        val conversationId: String,
        val conversationPreview: String? = null
    ) : WebSocketEvent

    /**
     * Read receipt
     */
    @Serializable
    @SerialName("read_receipt")
    data class ReadReceipt(
        val conversationId: String,
        val messageIds: List<String>,
        val readerId: Long
    ) : WebSocketEvent

    /**
     * Pong
     */
    @Serializable
    @SerialName("pong")
    object Pong : WebSocketEvent

    /**
     * Error
     */
    @Serializable
    sealed interface Error : WebSocketEvent {
        /**
         * Lets callers write Error("...") as if Error were a class. The result is always a
         * ParsingError, so connection and send failures must name their subtype explicitly.
         */
        companion object {
            operator fun invoke(message: String): Error = ParsingError(message)
        }

        /**
         * Each serial name below is the discriminator value kotlinx.serialization writes and
         * matches for the subtype, so renaming one changes which JSON payloads decode to it.
         */
        @Serializable
        @SerialName("connection_error")
        data class ConnectionError(val message: String) : Error

        @Serializable
        @SerialName("parsing_error")
        data class ParsingError(val message: String) : Error

        @Serializable
        @SerialName("send_error")
        data class SendError(val message: String) : Error

        /**
         * Carries only the attempt limit that was reached, with no message text.
         */
        @Serializable
        @SerialName("reconnection_failed")
        data class ReconnectionFailed(val maxAttempts: Int) : Error
    }
}
