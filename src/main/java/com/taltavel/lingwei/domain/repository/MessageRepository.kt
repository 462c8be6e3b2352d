/*
 * Message contract: paged ChatMessageEntity rows per conversation id, with revoke and delete by
 * message id returning Result.
 */
package com.taltavel.lingwei.domain.repository

import androidx.paging.PagingData
import com.taltavel.lingwei.data.local.entity.ChatMessageEntity
import kotlinx.coroutines.flow.Flow

interface MessageRepository {
    fun getMessages(conversationId: String): Flow<PagingData<ChatMessageEntity>>

    suspend fun onRevoke(id: Long): Result<Unit>
    suspend fun onDelete(id: Long):Result<Unit>

    /**
     * Returns Unit, so no success or failure result is reported to the caller.
     */
    suspend fun onDownloadFile(id: Long)
}
