/*
 * Triggers a repository sync of conversations and logs any failure.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.domain.repository.ConversationRepository
import com.taltavel.lingwei.utils.Logger

import jakarta.inject.Inject

/**
 * 同步会话列表用例
 */
class SyncConversationsUseCase @Inject constructor(
    private val repository: ConversationRepository
) {
    /**
     * 执行同步，失败时记录日志
     */
    suspend operator fun invoke() {
        val result = repository.syncConversations()
        // A failure is only logged; the caller gets no result or exception back.
        result.exceptionOrNull()?.let {
            Logger.e("conversations", "同步会话失败", it)
        }
    }
}
