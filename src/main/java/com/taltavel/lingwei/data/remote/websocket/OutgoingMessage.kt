/*
 * Client-to-server WebSocket messages, modeled as a sealed interface so kotlinx.serialization can
 * encode any subtype polymorphically. Each subtype's @SerialName is the value written as the class
 * discriminator, and that value is how message kinds are told apart; the remaining properties
 * become the payload fields. Fieldless objects such as Ping send only that discriminator. Id types
 * differ across subtypes: conversationId is always a String, and message and card ids are Long,
 * except SendMessage.messageId, which is a String.
 */
package com.taltavel.lingwei.data.remote.websocket

import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.domain.model.MessageContentType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * WebSocket Outgoing Messages (客户端 → 服务器)
 */
@Serializable
sealed interface OutgoingMessage {

    /**
     * Ping 消息
     */
    @Serializable
    @SerialName("ping")
    object Ping : OutgoingMessage

    /**
     * Like Ping, this carries no fields, so the two differ only by the "heartbeat" discriminator;
     * as a data object it also gets a readable toString and structural equality.
     */
    @Serializable
    @SerialName("heartbeat")
    data object Heartbeat : OutgoingMessage

    /**
     * 加载好友申请请求
     */
    @Serializable
    @SerialName("load_friend_apply")
    data class LoadFriendApply(val time: Long?) : OutgoingMessage

    /**
     * 发送消息
     */
    @Serializable
    @SerialName("send_message")
    data class SendMessage(
        val messageId: String,
        val conversationId: String,
        val content: String? = null,          // 文本消息内容
        val contentType: MessageContentType, // 消息类型
        val timestamp: Long,                  // 发送时间
        val duration: Int? = 0,             // 多媒体消息时长，默认为 0
        val mediaPath: String? = null,        // 媒体消息路径
        val mediaName: String? = null,        // 媒体消息名称
        val thumbnailUrl: String? = null,      // 缩略图路径
        val mediaSize: Long = 0               // 媒体消息大小
    ) : OutgoingMessage

    /**
     * 标记消息已读
     */
    @Serializable
    @SerialName("read_receipt")
    data class ReadReceipt(
        val conversationId: String,
        val messageId: Long
    ) : OutgoingMessage

    /**
     * 标记会话已读
     */
    @Serializable
    @SerialName("mark_conversation_read")
    data class MarkConversationRead(
        val conversationId: String
    ) : OutgoingMessage

    /**
     * 删除消息
     */
    @Serializable
    @SerialName("delete_message")
    data class DeleteMessage(
        val id: Long
    ) : OutgoingMessage

    /**
     * 发送名片
     */
    @Serializable
    @SerialName("business_card")
    data class BusinessCard(
        val id: Long,
        val conversationType: ConversationType,
        val sendId: Long,
        val sendType: ConversationType,
    ) : OutgoingMessage

    /**
     * 撤回消息
     */
    @Serializable
    @SerialName("recall_message")
    data class RecallMessage(val messageId: Long) : OutgoingMessage
}
