package com.taltavel.lingwei.data.remote.websocket

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Each subtype is identified in JSON by its serial name.
@Serializable
sealed interface WebSocketEvent {

    /**
     * These nullable fields have no defaults, so each key must still appear in the JSON; only its
     * value may be null.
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
     * A missing or null content fails decoding.
     */
    @Serializable
    @SerialName("transfer_receive_message")
    data class TransferReceiveMessageResponse(
        val messageId: Long,
        val content: String
    ) : WebSocketEvent

    @Serializable
    @SerialName("group_upper_limit")
    data class groupUpperLimitResponse(
        val groupId: Long,
        val upperLimit: Int
    ) : WebSocketEvent

}
