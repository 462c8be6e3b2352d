/*
 * Marks a conversation as read, first in the current user's local database on the IO dispatcher
 * and then on the server.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.remote.api.ConversationService
import com.taltavel.lingwei.utils.unwrapOrNull
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 标记会话为已读用例。
 */
class MarkConversationAsReadUseCase @Inject constructor(
    private val conversationService: ConversationService,
    private val dbProvider: UserDatabaseProvider,
) {
    /**
     * 将指定会话标记为已读并同步到服务端。
     */
    suspend operator fun invoke(conversationId: String) {
        // 本地
        withContext(Dispatchers.IO) {
            dbProvider.getDatabaseForCurrentUser()
                .conversationDao()
                .markConversationAsRead(conversationId)
        }
        // 远端
        runCatching {
            // The Result from runCatching is discarded, so a failed server sync is silent and the
            // local read state is kept.
            conversationService.markConversation(conversationId).unwrapOrNull()
        }
    }
}
