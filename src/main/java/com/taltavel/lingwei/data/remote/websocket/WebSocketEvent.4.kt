package com.taltavel.lingwei.data.remote.websocket

import com.taltavel.lingwei.data.remote.request.FriendApply
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Payloads of WebSocket events; each type is identified by its serial name.
@Serializable
sealed interface WebSocketEvent {
    /**
     * Changing any serial name here stops payloads tagged with the old name from decoding into the
     * matching event type.
     */
    @Serializable
    @SerialName("friend_apply_notice")
    data class FriendApplyNotice(
        val userId: Long,
        val items: List<FriendApply>
    ) : WebSocketEvent

    @Serializable
    @SerialName("friend_apply_success")
    data class FriendApplySuccessResponse(val userId: Long) : WebSocketEvent

    @Serializable
    @SerialName("group_buying_complete")
    data class GroupBuyingCompleteResponse(
        val id: Long,
        val title: String,
    ) : WebSocketEvent

}
