/*
 * Sends a read receipt for one message in a conversation over the WebSocket.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.remote.websocket.OutgoingMessage
import com.taltavel.lingwei.data.remote.websocket.WebSocketManager
import jakarta.inject.Inject
import jakarta.inject.Provider

class SendReadReceiptUseCase @Inject constructor(
    private val webSocketManagerProvider: Provider<WebSocketManager>
) {
    suspend operator fun invoke(messageId: Long, conversationId: String) {
        webSocketManagerProvider.get().send(
            OutgoingMessage.ReadReceipt(
                conversationId = conversationId,
                messageId = messageId
            )
        )
    }
}
