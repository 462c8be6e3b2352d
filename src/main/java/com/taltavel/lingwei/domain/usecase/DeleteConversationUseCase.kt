/*
 * Deletes one conversation by id from the current user's local database and then through the
 * conversation repository, returning the outcome as a Result.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.domain.repository.ConversationRepository
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteConversationUseCase @Inject constructor(
    private val dbProvider: UserDatabaseProvider,
    private val conversationRepository: ConversationRepository
) {
    suspend operator fun invoke(id: String) = runCatching {
        withContext(Dispatchers.IO) {
            dbProvider.getDatabaseForCurrentUser()
                .conversationDao()
                .deleteConversation(id)
        }
        // Runs only if the local delete finished without throwing; otherwise this is skipped and
        // the error goes into the Result.
        conversationRepository.deleteConversation(id)
    }
}
