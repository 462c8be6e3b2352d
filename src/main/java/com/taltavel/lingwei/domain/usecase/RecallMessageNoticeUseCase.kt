package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent
import com.taltavel.lingwei.domain.model.WithdrawnStatus

import jakarta.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The conversation preview is replaced only when the event carries one; a null preview leaves the
 * stored one unchanged.
 */
class RecallMessageNoticeUseCase @Inject constructor(
    private val userDatabaseProvider: UserDatabaseProvider,
) {
    suspend operator fun invoke(event: WebSocketEvent.RecallMessage) {
        // The message is marked as withdrawn, with who recalled it, whether or not a preview comes
        // with the event.
        withContext(Dispatchers.IO) {
            // 更新消息撤回通知
            userDatabaseProvider.getDatabaseForCurrentUser().chatMessageDao()
                .upsetRevokeNoticeStatus(
                    event.messageId,
                    WithdrawnStatus.SUCCESS,
                    event.operatorId,
                    event.operatorName
                )

            // 更新会话预览(如果有)
            event.conversationPreview?.let { preview ->
                userDatabaseProvider.getDatabaseForCurrentUser()
                    .conversationDao()
                    .updateMessage(event.conversationId, preview)
            }
        }
    }
}
