package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.domain.model.WithdrawnStatus
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateMessageRevokeStatus @Inject constructor(
    private val userDatabaseProvider: UserDatabaseProvider
) {

    suspend operator fun invoke(id: Long, status: WithdrawnStatus) {
        // The database is looked up before switching to IO, so the update goes to the user who is
        // current at call time.
        val database = userDatabaseProvider.getDatabaseForCurrentUser()
        withContext(Dispatchers.IO) {
            // Only a recall still in progress changes: one the server confirmed (recall_message,
            // SUCCESS) is not undone by ChatViewModel's timeout.
            if (database.chatMessageDao().getById(id)?.withdrawnStatus == WithdrawnStatus.PROGRESS)
                database.chatMessageDao().upsetRevokeStatus(id, status)
        }
    }
}
