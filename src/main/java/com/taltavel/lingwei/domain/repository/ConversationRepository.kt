/*
 * Conversation contract: paged and single-item flows read stored ConversationEntity rows.
 * Alongside them sit a Flow<Int> for the unread count and suspend calls to sync, delete, mark read
 * and load remote conversation data, mostly returning Result.
 */
package com.taltavel.lingwei.domain.repository

import androidx.paging.PagingData
import com.taltavel.lingwei.data.local.entity.ConversationEntity
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.remote.request.MessageConversationVo
import com.taltavel.lingwei.data.remote.response.MessageConversationResponse
import kotlinx.coroutines.flow.Flow

interface ConversationRepository {

    fun getConversations(): Flow<PagingData<ConversationEntity>>

    /**
     * Reports only success or failure; synced rows reach callers through getConversations or
     * getConversation.
     */
    suspend fun syncConversations():Result<Unit>

    fun countUnread(): Flow<Int>

    suspend fun deleteConversation(id: String):Result<Unit>

    /**
     * Returns Unit, so failures are not reported back through a Result here.
     */
    suspend fun markMessagesAsRead(conversationId: String)

    /**
     * Looks up by String conversation id and returns the remote response; the overload below looks
     * up by target id and ConversationType instead.
     */
    suspend fun loadConversation(conversationId: String): Result<MessageConversationResponse>

    /**
     * Returns a plain list at once, unlike the paged flow from getConversations.
     */
    suspend fun conversations(): List<ConversationEntity>

    suspend fun loadConversation(targetId: Long, type: ConversationType): Result<MessageConversationVo>

    /**
     * 监听指定id数据
     */
    fun getConversation(id: String): Flow<ConversationEntity?>
}
