/*
 * Writes a new-group event into the current user's database as a group record, with no
 * notification.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent

import jakarta.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewGroupNoticeUseCase @Inject constructor(
    private val dbProvider: UserDatabaseProvider
) {
    suspend operator fun invoke(event: WebSocketEvent.NewGroupResponse) {
        // The database and DAO are looked up on the caller's dispatcher; only the upsert moves to
        // the IO dispatcher.
        val dao = dbProvider.getDatabaseForCurrentUser().groupDao()
        withContext(Dispatchers.IO) {
            dao.upsert(event.toEntity())
        }
    }
}
