/*
 * Saves a new-friend event as a friend-apply record in the current user's database, then shows a
 * message notification for the same event.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent

import jakarta.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewFriendNoticeUseCase @Inject constructor(
    private val dbProvider: UserDatabaseProvider,
    private val showMessageNotificationUseCase: ShowMessageNotificationUseCase
) {
    suspend operator fun invoke(event: WebSocketEvent.NewFriendResponse) {
        withContext(Dispatchers.IO) {
            val dao = dbProvider.getDatabaseForCurrentUser().friendApplyDao()
            dao.upsert(event.toEntity())
        }
        // Reached only after the IO upsert finishes; if the upsert throws, no notification is
        // shown.
        showMessageNotificationUseCase.invoke(event)
    }
}
