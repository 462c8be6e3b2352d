/*
 * Saves friend-apply entries pushed over the websocket into the current user's database,
 * converting each item to an entity and upserting them.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent

import jakarta.inject.Inject

/**
 * 接受到新的申请拉取后调用
 */
class LoadNewFriendApplyResponseUseCase @Inject constructor(
    private val dbProvider: UserDatabaseProvider,
) {
    suspend operator fun invoke(event: WebSocketEvent.FriendApplyNotice) {
        // Events addressed to any other user id are ignored.
        if (dbProvider.getCurrentUserId() == event.userId) {
            dbProvider.getDatabaseForCurrentUser().friendApplyDao()
                .upserts(event.items.map { it.toEntity() })
        }
    }

}
