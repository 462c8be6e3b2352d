/*
 * Fetches one conversation from the server by id and upserts it into the current user's local
 * conversation table.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.remote.api.ConversationService
import com.taltavel.lingwei.utils.unwrap

import jakarta.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PullConversationUseCase @Inject constructor(
    private val dbProvider: UserDatabaseProvider,
    private val conversationService: ConversationService,
) {
    suspend operator fun invoke(conversationId: String) {
        // Runs before the database is looked up, so if this call or unwrap throws, nothing is
        // written locally.
        val vo = conversationService.getPullConversation(conversationId).unwrap()
        val dao = dbProvider.getDatabaseForCurrentUser().conversationDao()
        withContext(Dispatchers.IO) {
            dao.upsertConversation(vo.toEntity())
        }
    }
}
