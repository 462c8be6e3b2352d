/*
 * Handles a disband-group event by deleting the group with the event's id from the current user's
 * local database.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DisbandGroupChatUseCase @Inject constructor(
    private val dbProvider: UserDatabaseProvider,
) {

    suspend operator fun invoke(event: WebSocketEvent.DisbandGroupChatResponse) {
        // The database and DAO are looked up on the caller's dispatcher; only the delete moves to
        // IO.
        val groupDao = dbProvider.getDatabaseForCurrentUser().groupDao()
        withContext(Dispatchers.IO) {
            groupDao.deletedById(event.id)
        }
    }
}
