/*
 * Defines the events carried over the WebSocket connection as one sealed, serializable hierarchy,
 * so kotlinx.serialization can decode any incoming JSON into the right subtype using its class
 * discriminator. Subtypes with @SerialName are matched by that name. The rest fall back to their
 * fully qualified class name. Several payloads also carry converters that map the wire data into
 * local entities (conversation, friend, friend apply, group), filling fields the server does not
 * send with fixed starting values. Errors form a nested sealed group, and a companion invoke lets
 * callers build a ParsingError from a bare message.
 */
package com.taltavel.lingwei.data.remote.websocket

import com.taltavel.lingwei.data.local.entity.ApplyStatus
import com.taltavel.lingwei.data.local.entity.ConversationEntity
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.local.entity.FriendApplyEntity
import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.data.remote.request.FriendApply
import com.taltavel.lingwei.data.remote.response.MessageResponse
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.lingwei.domain.model.RoomRole
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.effectiveRemark
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Events carried over the WebSocket connection, told apart by their serial names.
// Payloads of WebSocket events; each type is identified by its serial name.
// Events exchanged over the WebSocket connection, told apart by their serial name.
// Each subtype is identified in JSON by its serial name.
/**
 * WebSocket event types
 * Events received from server via WebSocket
 */
@Serializable
sealed interface WebSocketEvent {
    /**
     * An object with no fields, so its JSON form holds only the discriminator and decodes to the
     * single shared instance.
     */
    @Serializable
    @SerialName("pong")
    object Pong : WebSocketEvent

    /**
     * Like Pong, it has no payload and matches by name alone, so receivers tell these events apart
     * only by type.
     */
    @Serializable
    @SerialName("force_logout")
    object ForceLogout : WebSocketEvent

    @Serializable
    @SerialName("auth_expired")
    object AuthExpired : WebSocketEvent

    /**
     * Links a localId string to a numeric messageId inside conversationId; all three keys are
     * required because none has a default.
     */
    @Serializable
    @SerialName("ack")
    data class Ack(
        val localId: String,
        val messageId: Long,
        val conversationId: String,
    ) : WebSocketEvent

    /**
     * Holds one required flag; a message without isActivated fails to decode.
     */
    @Serializable
    @SerialName("activate_membership")
    data class ActivateMembershipResponse(
        val isActivated: Boolean,
    ) : WebSocketEvent

    @Serializable
    data class Connected(
        val userId: Long,
        val deviceId: String,
        val serverTime: Long
    ) : WebSocketEvent

    /**
     * Also relies on the class-name discriminator; code and reason are both required.
     */
    @Serializable
    data class Disconnected(
        val code: Int,
        val reason: String
    ) : WebSocketEvent

    /**
     * Here messageId is a String, unlike the Long in Ack, so callers matching the two must
     * convert.
     */
    @Serializable
    data class ChatSendSuccess(
        val messageId: String,
        val localId: String,
        val seq: Long
    ) : WebSocketEvent

    /**
     * Wraps a list of MessageResponse, which is decoded by that class's own serializer.
     */
    @Serializable
    data class MessagePulledEvent(
        val messages: List<MessageResponse>
    ) : WebSocketEvent

    /**
     * Maps each string key, since JSON object keys are strings, to a Long read position.
     */
    @Serializable
    data class ReadPointUpdated(
        val readPoints: Map<String, Long>
    ) : WebSocketEvent

    /**
     * totalUnread comes from the server as given; nothing here sums it from the unreadCount of
     * each conversation.
     */
    @Serializable
    data class ConversationsEvent(
        val conversations: List<ConversationVO>,
        val totalUnread: Int
    ) : WebSocketEvent

    /**
     * A nested value, not a WebSocketEvent, so it only appears inside ConversationsEvent.
     * lastActivityTime is parsed by the ISO-8601 serializer, and remark may be absent because it
     * defaults to null.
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
         * The numeric id is dropped; conversationId becomes the entity id. A null preview becomes
         * "" and a null timestamp becomes 0. The unnamed arguments (0L, false, 0, false, null,
         * false) fill constructor slots by position, so reordering ConversationEntity's parameters
         * would silently shift them.
         */
        fun toEntity() = ConversationEntity(
            id = conversationId,
            type = conversationType,
            targetId = targetId,
            title = name,
            remark = remark,
            avatarUrl = avatar,
            lastMessage = lastMessagePreview ?: "",
            unreadCount = unreadCount,
            lastMessageTime = lastActivityTime.toTimestamp() ?: 0,
            0L,
            isTop = isTop,
            isDisturb = isDisturb,
            false,
            0,
            false,
            null,
            false
        )
    }

    /**
     * Carries only the group id; any cleanup it triggers happens in the code that receives it.
     */
    @Serializable
    @SerialName("disband_group_chat")
    data class DisbandGroupChatResponse(
        val id: Long
    ) : WebSocketEvent

    /**
     * toFriendEntity passes everything by position, so it follows FriendEntity's parameter order.
     * id and lastUpdated are not copied, and the sixth slot is 0L. The last slot uses the
     * effective remark, falling back to nickname: a remark that effectiveRemark maps to null
     * yields the nickname.
     */
    @Serializable
    @SerialName("friend_added")
    data class FriendAddedResponse(
        val id: Long,
        val userId: Long,
        val status: Int,
        val nickname: String,
        val avatar: String,
        val code: String,
        val remark: String?,
        val lastUpdated: Long
    ) : WebSocketEvent {
        /**
         * Convert to FriendEntity
         *
         * @return FriendEntity object
         */
        fun toFriendEntity() = FriendEntity(
            userId,
            code,
            nickname,
            remark,
            avatar,
            0L,
            false,
            false,
            status,
            (remark.effectiveRemark() ?: nickname)
        )
    }

    /**
     * Pairs a userId with a list of FriendApply items, decoded with that request class's
     * serializer.
     */
    @Serializable
    @SerialName("friend_apply_notice")
    data class FriendApplyNotice(
        val userId: Long,
        val items: List<FriendApply>
    ) : WebSocketEvent

    /**
     * Carries only the userId.
     */
    @Serializable
    @SerialName("friend_apply_success")
    data class FriendApplySuccessResponse(val userId: Long) : WebSocketEvent

    /**
     * Holds the id and title; both are required.
     */
    @Serializable
    @SerialName("group_buying_complete")
    data class GroupBuyingCompleteResponse(
        val id: Long,
        val title: String,
    ) : WebSocketEvent

    // ==========================================
    // 团购参与 (group_buying_participate)
    // ==========================================
    @Serializable
    @SerialName("group_buying_participate")
    data class GroupBuyingParticipate(val cid: Long, val userId: Long?, val avatarUrl: String?) : WebSocketEvent

    // ==========================================
    // 群体验通知 (group_experience_notice)
    // ==========================================
    @Serializable
    @SerialName("group_experience_notice")
    data class GroupExperienceNoticeResponse(val groupId: Long, val title: String) : WebSocketEvent

    // ==========================================
    // 群禁言 (group_mute)
    // ==========================================
    @Serializable
    @SerialName("group_mute")
    data class GroupMuteResponse(
        val id: Long,
        val isMute: Boolean,
    ) : WebSocketEvent

    /**
     * toEntity keeps the decoded ApplyStatus only as its value, so the entity stores the raw
     * status rather than the enum. createTime falls back to 0L when toTimestamp gives null, and
     * updateTime always starts at 0L.
     */
    @Serializable
    @SerialName("new_friend_request")
    data class NewFriendResponse(
        val id: Long,

        // 发起人 ID
        val userId: Long,

        // 发起人的昵称
        val nickname: String,

        // 发起人的头像 url
        val avatarUrl: String,

        // 发起人的编号
        val code: String,

        // 申请备注
        val message: String,

        // 好友申请状态
        val status: ApplyStatus,

        // 申请创建时间
        @Serializable(with = LocalDateTimeIso8601Serializer::class)
        val createTime: LocalDateTime
    ): WebSocketEvent {

        // 把 DTO 映射成 Entity
        fun toEntity(): FriendApplyEntity {
            // The sender's userId is kept as userId, and the status is stored through its value.
            return FriendApplyEntity(
                id = this.id,

                userId = this.userId,

                nickname = this.nickname,

                avatarUrl = this.avatarUrl,

                code = this.code,

                message = this.message,

                status = this.status.value,

                createTime = this.createTime.toTimestamp() ?: 0L,

                updateTime = 0L,
            )
        }
    }

    /** 服务端有新消息 */
    @Serializable
    @SerialName("new_message")
    data class NewMessage(
        val msgId:          Long,
        val conversationId: String,
        val senderId:       Long,
        val senderName:     String,
        val msgType:        MessageContentType,
        val preview:        String,
        val isDisturb:      Boolean,
    ) : WebSocketEvent

    /** 新群组通知 */
    @Serializable
    @SerialName("new_group")
    data class NewGroupResponse(
        val id:        Long,
        val groupId:   String,
        val groupName: String,
        val avatarUrl: String,
        val temporary: Boolean,
    ) : WebSocketEvent {

        /**
         * The unnamed nulls are positional, so they depend on GroupEntity's constructor order.
         * Local state starts fresh: MEMBER role, no do-not-disturb, not pinned, version 0.
         * updateTime uses the device clock at conversion time.
         */
        fun toEntity() = GroupEntity(
            id = id,
            groupId = groupId,
            groupName = groupName,
            null,
            avatarUrl = avatarUrl,
            null,
            null,
            role = RoomRole.MEMBER,
            isDisturb = false,
            toTop = false,
            version = 0L,
            temporary = temporary,
            updateTime = System.currentTimeMillis(),
            isMute = false,
            adminDivision = 0.0
        )
    }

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
     * Error
     */
    @Serializable
    sealed interface Error : WebSocketEvent {
        /**
         * Lets callers write Error("text") as if Error had a constructor; it always produces a
         * ParsingError, never another Error subtype.
         */
        companion object {
            operator fun invoke(message: String): Error = ParsingError(message)
        }

        /**
         * Each Error subtype has its own serial name and is also a WebSocketEvent, so it can flow
         * through the same stream as server events.
         */
        @Serializable
        @SerialName("connection_error")
        data class ConnectionError(val message: String) : Error

        /**
         * This is the subtype the companion invoke produces.
         */
        @Serializable
        @SerialName("parsing_error")
        data class ParsingError(val message: String) : Error

        /**
         * Holds only a message, the same as the other text-based errors.
         */
        @Serializable
        @SerialName("send_error")
        data class SendError(val message: String) : Error

        /**
         * Unlike its siblings it has no message, only the maxAttempts count.
         */
        @Serializable
        @SerialName("reconnection_failed")
        data class ReconnectionFailed(val maxAttempts: Int) : Error
    }

    /**
     * 从服务器接收的 WebSocket 响应
     */
    @Serializable
    @SerialName("revenue_fluctuation")
    data class RevenueFluctuationResponse(
        val dividendValueEarning: Double? = null,      // 红利值收益
        val balanceEarning: Double? = null,            // 余额收益
        val task: Boolean? = null,                     // 是否有任务
        val interval: Long? = null,                    // 间隔
        val completeCount: Int? = null                 // 完成任务数量
    ) : WebSocketEvent

    /**
     * Unlike RevenueFluctuationResponse, these nullable fields have no defaults, so with default
     * decoder settings each key must be present, even if its value is null.
     */
    @Serializable
    @SerialName("system_notification")
    data class SystemNotificationResponse(
        val id: Long,
        val title: String?,
        val content: String?,
        val fromRoutes: String?
    ) : WebSocketEvent

    /**
     * Pairs a messageId with a content string; both are required.
     */
    @Serializable
    @SerialName("transfer_receive_message")
    data class TransferReceiveMessageResponse(
        val messageId: Long,
        val content: String
    ) : WebSocketEvent

    /**
     * The lowercase type name is used as it stands. groupId and upperLimit are both required.
     */
    @Serializable
    @SerialName("group_upper_limit")
    data class groupUpperLimitResponse(
        val groupId: Long,
        val upperLimit: Int
    ) : WebSocketEvent
}
