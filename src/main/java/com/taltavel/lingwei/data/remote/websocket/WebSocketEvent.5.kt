package com.taltavel.lingwei.data.remote.websocket

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Events exchanged over the WebSocket connection, told apart by their serial name.
@Serializable
sealed interface WebSocketEvent {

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
}
