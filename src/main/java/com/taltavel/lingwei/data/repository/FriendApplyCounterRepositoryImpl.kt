/*
 * Exposes the number of pending friend applications as a Flow backed by the current user's local
 * database.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.remote.api.FriendApplyService
import com.taltavel.lingwei.domain.repository.FriendApplyCounterRepository
import jakarta.inject.Inject
import jakarta.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class FriendApplyCounterRepositoryImpl @Inject constructor(
    private val friendApplyService: FriendApplyService,
    private val dbProvider: UserDatabaseProvider
) : FriendApplyCounterRepository {
    override fun countPending(): Flow<Int> {
        // The database is chosen when countPending is called, so the returned flow stays bound to
        // that user's database even if the current user changes later.
        val db = dbProvider.getDatabaseForCurrentUser()
        return db.friendApplyDao().countPending()
    }
}
