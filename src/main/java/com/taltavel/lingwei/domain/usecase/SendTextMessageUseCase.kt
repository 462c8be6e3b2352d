package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.websocket.WebSocketManager
import jakarta.inject.Inject
import java.util.UUID
import kotlinx.coroutines.flow.first

class SendTextMessageUseCase @Inject constructor(
    private val userDatabaseProvider: UserDatabaseProvider,
    private val webSocketManager: WebSocketManager,
    private val userManager: UserManager
) {
    suspend operator fun invoke(conversationId: String, content: String) {
        // New per call, so repeating the same content gets a different id.
        val clientMsgId = UUID.randomUUID().toString()
        val db = userDatabaseProvider.getDatabaseForCurrentUser()
        // Waits for the user flow's first value; a null user ends the call silently, storing and
        // sending nothing.
        val currentUser = userManager.currentUser.first() ?: return
        val chatMessageDao = db.chatMessageDao()

        // Highest stored sequence number in the conversation, 0 when it has none
        val lastSeq = chatMessageDao.getMaxSequence(conversationId) ?: 0L
    }
}
