/*
 * Asks the server for newer friend applications. It reads the latest update time stored in the
 * current user's friend-apply table, then sends that time in a LoadFriendApply websocket message.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.remote.websocket.OutgoingMessage.LoadFriendApply
import com.taltavel.lingwei.data.remote.websocket.WebSocketManager
import com.taltavel.lingwei.utils.Logger

import jakarta.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 远程拉取更新新的好友申请调用
 */
class LoadNewFriendApplyUseCase @Inject constructor(
    private val dbProvider: UserDatabaseProvider,
    private val webSocketManager: WebSocketManager
) {
    /**
     * Any exception from the database read or from send is captured in the returned Result instead
     * of being thrown to the caller.
     */
    suspend operator fun invoke(): Result<Unit> = runCatching {
        // The database read runs on the IO dispatcher, so the caller's dispatcher is not blocked.
        val updateTime = withContext(Dispatchers.IO) {
            dbProvider.getDatabaseForCurrentUser().friendApplyDao().getMaxUpdateTime()
        }
        Logger.d("load_new_friend_apply", "MaxUpdateTime: $updateTime")
        webSocketManager.send(LoadFriendApply(updateTime))
    }
}
