/*
 * Handles a new-message event from the websocket. If the message belongs to a conversation other
 * than the one currently open, it shows a notification unless the event is marked as
 * do-not-disturb. If it belongs to the open conversation, it marks that conversation as read
 * instead. In both cases it then pulls the new message by its id. Failures are logged rather than
 * thrown, while cancellation is rethrown.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent
import com.taltavel.lingwei.domain.manager.CurrentConversationManager
import com.taltavel.lingwei.utils.Logger
import kotlin.coroutines.cancellation.CancellationException

import javax.inject.Inject

class InsertReceivedMessageUseCase @Inject constructor(
    private val currentConversationManager: CurrentConversationManager,
    private val showMessageNotificationUseCase: ShowMessageNotificationUseCase,
    private val pullNewMessageUseCase: PullNewMessageUseCase,
    private val pullConversationUseCase: PullConversationUseCase,
    private val markConversationAsReadUseCase: MarkConversationAsReadUseCase,
) {
    suspend operator fun invoke(event: WebSocketEvent.NewMessage) {
        try {
            Logger.d("web_socket", "收到新消息 $event")
            // The current conversation id is read once, so the branch choice and the later pull
            // both use the same value.
            val currentConversationId = currentConversationManager.currentConversationId.value
            if (event.conversationId != currentConversationId) {   // 通知
                if (!event.isDisturb) {
                    showMessageNotificationUseCase(event)
                }
            } else {
                // A failure to mark the conversation as read is caught here and only logged, so
                // the message pull below still runs.
                try {
                    markConversationAsReadUseCase(event.conversationId)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Logger.e("web_socket", "读取消息失败", e)
                }
            }

            // 拉取消息id
            Logger.d("web_socket", "拉取消息id")
            pullNewMessageUseCase(event.msgId, currentConversationId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.e("web_socket", "读取消息失败", e)
        }
    }
}
