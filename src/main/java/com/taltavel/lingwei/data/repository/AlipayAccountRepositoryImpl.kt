/*
 * Keeps the current user's Alipay accounts in their local database in step with the server, and
 * tracks the progress of binding a new account. Reads are database flows, refreshes replace the
 * stored list with the server's list, and changing the selection runs in one transaction. Binding
 * results and UI requests go through a single state flow, which callers return to Idle with
 * onReset.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.AlipayAccountEntity
import com.taltavel.lingwei.data.remote.api.AlipayAccountService
import com.taltavel.lingwei.data.remote.request.AlipayAuthorizationRequest
import com.taltavel.lingwei.domain.repository.AlipayAccountRepository
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap

import jakarta.inject.Inject
import jakarta.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

@Singleton
class AlipayAccountRepositoryImpl @Inject constructor(
    private val alipayAccountService: AlipayAccountService,
    private val dbProvider: UserDatabaseProvider
) : AlipayAccountRepository {
    /**
     * Starts as Idle and is written only by authorization, onError, onReset and onNewAccount.
     */
    private val _state = MutableStateFlow<NewAccountState>(NewAccountState.Idle)
    override val state: StateFlow<NewAccountState> = _state.asStateFlow()

    override fun observeAccountList(): Flow<List<AlipayAccountEntity>> =
        dbProvider.getDatabaseForCurrentUser().alipayAccountDao().observeAccountList()

    /**
     * A failure in the request or in the writes comes back as a failed Result instead of being
     * thrown.
     */
    override suspend fun loadNewData(): Result<Unit> = runCatching {
        val dao = dbProvider.getDatabaseForCurrentUser().alipayAccountDao()
        // The network call runs before any write, so a failed request leaves the stored list as it
        // was.
        val response = alipayAccountService.listAlipayAccount().unwrap()
        withContext(Dispatchers.IO) {
            // Deleting first drops accounts that the server no longer returns, so they do not
            // survive the upsert.
            dao.delete()
            dao.upsets(response.map { it.toEntity() })
        }

        Unit
    }

    override fun observeCurrentAccount(): Flow<AlipayAccountEntity?> =
        dbProvider.getDatabaseForCurrentUser().alipayAccountDao().observeCurrentAccount()

    override suspend fun changeAccount(id: Long): Result<Unit> = runCatching {
        val database = dbProvider.getDatabaseForCurrentUser()
        withContext(Dispatchers.IO) {
            // Observers never see the moment between clearing the old selection and setting the
            // new one.
            database.runInTransaction {
                // 事务内的所有数据库操作都将在同一个事务中执行
                database.alipayAccountDao().clearSelection()
                database.alipayAccountDao().settingSelection(id)
            }
        }
    }

    /**
     * Failures here are not returned to the caller. They become an Error state carrying the
     * exception message, or the fallback text when the message is null.
     */
    override suspend fun authorization(code: String) {
        runCatching {
            val response = alipayAccountService.authorization(
                AlipayAuthorizationRequest(code)
            ).unwrap()
            withContext(Dispatchers.IO) {
                dbProvider.getDatabaseForCurrentUser()
                    .alipayAccountDao()
                    .upset(response.toEntity())
            }
            // Success is set only after the new entity is stored.
            _state.value = NewAccountState.Success
        }.onFailure { exception ->
            onError(exception.message ?: "绑定支付宝失败")
        }
    }

    override fun onError(message: String) {
        _state.value = NewAccountState.Error(message)
    }

    override fun onReset() {
        _state.value = NewAccountState.Idle
    }

    override fun onNewAccount() {
        _state.value = NewAccountState.NewAccount
        Logger.d("alipay_auth", "绑定新账户")
    }
}
