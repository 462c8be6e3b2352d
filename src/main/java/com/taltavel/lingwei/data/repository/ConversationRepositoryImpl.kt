package com.taltavel.lingwei.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.ConversationEntity
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.remote.api.ConversationService
import com.taltavel.lingwei.data.remote.request.MessageConversationVo
import com.taltavel.lingwei.data.remote.response.MessageConversationResponse
import com.taltavel.lingwei.domain.repository.ConversationRepository
import com.taltavel.lingwei.utils.unwrap
import com.taltavel.lingwei.utils.unwrapOrNull
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class ConversationRepositoryImpl @Inject constructor(
    private val conversationService: ConversationService,
    private val dbProvider: UserDatabaseProvider
) : ConversationRepository {

    /**
     * Resolved again on every access, so each call reaches the database of whichever user is
     * current at that moment.
     */
    private val conversationDao
        get() = dbProvider.getDatabaseForCurrentUser()
            .conversationDao()

    /**
     * 获取会话列表（分页）
     */
    override fun getConversations(): Flow<PagingData<ConversationEntity>> {
        return Pager(
            config = PagingConfig(pageSize = 20, enablePlaceholders = false)
        ) {
            // The factory runs for each new PagingSource, so the source always comes from the
            // current user's database.
            conversationDao.getConversationsPagingSource()
        }.flow
    }

    override suspend fun loadConversation(targetId: Long, type: ConversationType): Result<MessageConversationVo> {
        return runCatching {
            val conversationResponse =
                conversationService.messageConversation(
                    targetId, type
                )
                    .unwrap()
            val entity = conversationResponse.toEntity()
            withContext(Dispatchers.IO) {
                // Captured once so the lookup and the upsert below hit the same user's database.
                val dao = conversationDao
                val conversation = dao
                    .getConversationById(entity.id)
                dao.upsertConversation(
                    if (conversation != null) {
                        conversationResponse
                            .toEntity(isDelete = conversation.isDelete)
                    } else {
                        conversationResponse.toEntity(isDelete = false)
                    }
                )
            }
            conversationResponse
        }
    }

    override suspend fun loadConversation(conversationId: String): Result<MessageConversationResponse> {
        return runCatching {
            conversationService.getConversation(conversationId)
                .unwrap()
        }
    }

    override suspend fun syncConversations(): Result<Unit> {

        return runCatching {
            // Starts from the highest version stored locally, so only newer records are requested.
            var version = withContext(Dispatchers.IO) {
                conversationDao
                    .getMaxVersion()
            }
            var cursorResp = conversationService.syncConversations(cursor = version, pageSize = 50).unwrap()
            // Each page is stored before the next is requested, and nextCursor becomes the version
            // for that request. If a later page fails, earlier pages stay saved and the Result is
            // a failure.
            do {
                val nextCursor = cursorResp.nextCursor
                val hasNext = cursorResp.hasNext
                withContext(Dispatchers.IO) {
                    val entities = cursorResp.records.map {
                        // Synced records are always written with isDelete = false, overriding any
                        // local flag.
                        it.toEntity(isDelete = false)
                    }
                    conversationDao.upsertConversations(entities)
                }
                if (hasNext) {
                    cursorResp = conversationService.syncConversations(cursor = nextCursor, pageSize = 50).unwrap()
                }
            } while (hasNext)
        }
    }

    override suspend fun markMessagesAsRead(conversationId: String) {
        // The local unread count is cleared before the server call. If that call throws, the
        // exception propagates and the local count stays cleared.
        withContext(Dispatchers.IO) {
            conversationDao.clearUnreadCount(conversationId)
        }
        conversationService.markMessagesAsRead(conversationId)
    }

    override fun getConversation(id: String): Flow<ConversationEntity?> {
        return conversationDao.getConversation(id)
    }

    override suspend fun conversations(): List<ConversationEntity> {
        return withContext(Dispatchers.IO) {
            conversationDao
                .conversations()
        }
    }

    override suspend fun deleteConversation(id: String): Result<Unit> {
        return runCatching {
            conversationService.deleteConversation(id).unwrapOrNull()
        }
    }

    override fun countUnread(): Flow<Int> {
        return conversationDao.countUnread()
    }

}
