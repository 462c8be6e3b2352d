package com.taltavel.lingwei.data.remote.websocket

import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.utils.effectiveRemark
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface WebSocketEvent {
    @Serializable
    @SerialName("disband_group_chat")
    data class DisbandGroupChatResponse(
        val id: Long
    ) : WebSocketEvent

    @Serializable
    @SerialName("force_logout")
    object ForceLogout : WebSocketEvent

    /**
     * toFriendEntity drops id and lastUpdated, and its last field falls back to nickname when
     * effectiveRemark() returns null.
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
}
