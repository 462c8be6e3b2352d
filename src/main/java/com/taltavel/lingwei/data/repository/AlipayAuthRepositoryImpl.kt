/*
 * Exchanges an Alipay auth code with the remote service for an account, converts it to an entity
 * and saves it in the current user's database. Every exception along the way becomes a failed
 * Result instead of propagating.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.remote.api.AlipayAuthService
import com.taltavel.lingwei.data.remote.request.AlipayAuthorizationRequest
import com.taltavel.lingwei.domain.repository.AlipayAuthRepository
import com.taltavel.lingwei.utils.unwrap

import jakarta.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlipayAuthRepositoryImpl @Inject constructor(
    private val alipayAuthService: AlipayAuthService,
    private val dbProvider: UserDatabaseProvider,
) : AlipayAuthRepository {
    override suspend fun authorization(authCode: String): Result<Unit> {
        return runCatching {
            val authorizationRequest = AlipayAuthorizationRequest(authCode)
            val alipayAccountResponse = alipayAuthService.authorization(authorizationRequest).unwrap()
            val alipayAccount = alipayAccountResponse.toEntity()
            val database = dbProvider.getDatabaseForCurrentUser()
            // The blocking transaction runs on the IO dispatcher, off the caller's thread.
            withContext(Dispatchers.IO) {
                // Clearing and writing share one transaction, so a failed write rolls back the
                // cleared selection too.
                database.runInTransaction {
                    // Existing selections are cleared only when the incoming account is selected;
                    // an unselected account leaves them untouched.
                    if (alipayAccount.isSelected) {
                        database.alipayAccountDao().clearSelection()
                    }
                    database.alipayAccountDao().upset(alipayAccount)
                }
            }
        }
    }
}
