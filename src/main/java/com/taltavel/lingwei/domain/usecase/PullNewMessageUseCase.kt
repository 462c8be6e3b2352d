package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.remote.api.MessageService
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.lingwei.utils.unwrap

import jakarta.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 基于 messageId 拉取新消息
 */
class PullNewMessageUseCase @Inject constructor(
    private val dbProvider: UserDatabaseProvider,
    private val messageService: MessageService,
) {
    suspend operator fun invoke(msgId: Long, currentConvId: String?) {
        try {
            val response = unwrap(messageService.getMessage(msgId))
            val chatMessageDao = dbProvider.getDatabaseForCurrentUser().chatMessageDao()

            // Only a message with no localId is written here; a message that already has a localId
            // is left as stored.
            if (response.localId == null) {
                withContext(Dispatchers.IO) {
                    chatMessageDao.upsert(response.toEntity())
                }
            }

            // Ad messages may be stored but never touch the conversation list or its unread count.
            if (response.msgType == MessageContentType.AD) {
                return
            }

            val conversationDao = dbProvider.getDatabaseForCurrentUser().conversationDao()
            withContext(Dispatchers.IO) {
                val conversation = conversationDao.getConversationById(response.conversationId)
                if (conversation == null) {
                    // A first message counts as unread too, unless its conversation is open.
                    conversationDao.upsertConversation(
                        response.toConversationEntity().copy(
                            unreadCount = if (currentConvId == response.conversationId) 0 else 1
                        )
                    )
                } else {
                    // Unread count resets to 0 while this conversation is the current one;
                    // otherwise it grows by one, e.g. 3 becomes 4. What the message does not carry
                    // (remark, version, member count, mute, role, temporary) stays as stored.
                    conversationDao.upsertConversation(
                        response.toConversationEntity().copy(
                            unreadCount = if (currentConvId == response.conversationId) 0
                            else conversation.unreadCount + 1,
                            remark = conversation.remark, version = conversation.version, memberCount = conversation.memberCount,
                            isMute = conversation.isMute, role = conversation.role, temporary = conversation.temporary
                        )
                    )
                }
            }
        } catch (e: Throwable) {
            // 拉取或保存失败时忽略
        }
    }
}
