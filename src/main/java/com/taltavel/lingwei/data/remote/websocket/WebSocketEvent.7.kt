package com.taltavel.lingwei.data.remote.websocket

import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.lingwei.domain.model.RoomRole
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface WebSocketEvent {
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
         * Local state starts fresh: MEMBER role, not muted or pinned, nothing read. updatedAt uses
         * the device clock at conversion time.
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
            isMuted = false,
            isPinned = false,
            lastReadTime = 0L,
            isTemporary = temporary,
            updatedAt = System.currentTimeMillis(),
            isDissolved = false,
            sortWeight = 0.0
        )
    }
}
