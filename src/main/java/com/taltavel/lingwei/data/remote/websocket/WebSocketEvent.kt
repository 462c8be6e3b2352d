package com.taltavel.lingwei.data.remote.websocket

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Events carried over the WebSocket connection, told apart by their serial names.
@Serializable
sealed interface WebSocketEvent {
    /**
     * These objects carry no fields; the serial name alone identifies them.
     */
    @Serializable
    @SerialName("pong")
    object Pong : WebSocketEvent

    @Serializable
    @SerialName("force_logout")
    object ForceLogout : WebSocketEvent

    @Serializable
    @SerialName("auth_expired")
    object AuthExpired : WebSocketEvent

    /**
     * Every field lacks a default, so an ack missing any of them fails to decode.
     */
    @Serializable
    @SerialName("ack")
    data class Ack(
        val localId: String,
        val messageId: Long,
        val conversationId: String,
    ) : WebSocketEvent

    @Serializable
    @SerialName("activate_membership")
    data class ActivateMembershipResponse(
        val isActivated: Boolean,
    ) : WebSocketEvent
}
