/*
 * Handles a server ack by marking the matching local message as SENT, then pulling new messages
 * for that conversation. The status write finishes on IO before the pull starts, so the pull sees
 * the updated row.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent
import com.taltavel.lingwei.domain.model.MessageStatus
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * WebSocket 服务器确认机制最终的处理用例。
 *
 * 这个类负责处理从服务器接收到的 `Ack` 确认消息，其核心功能是更新本地消息的真实状态。
 */
class SendMessageAckUseCase @Inject constructor(
    private val userDatabaseProvider: UserDatabaseProvider,
    private val pullNewMessageUseCase: PullNewMessageUseCase
) {
    suspend operator fun invoke(event: WebSocketEvent.Ack) {
        val database = userDatabaseProvider.getDatabaseForCurrentUser()
        withContext(Dispatchers.IO) {
            // The DAO gets both the server messageId and the client localId from the ack.
            database.chatMessageDao().updateMessageStatus(
                event.messageId, event.localId, MessageStatus.SENT
            )
        }
        //TODO 可能不需要主动去拉取
        pullNewMessageUseCase(event.messageId, event.conversationId)
    }
}
