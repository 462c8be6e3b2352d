/*
 * Manages Alipay accounts around one NewAccountState StateFlow, which onNewAccount, authorization,
 * onReset and onError act on. Two flows stream the stored account list and the nullable current
 * account. changeAccount and loadNewData report outcomes as Result<Unit>.
 */
package com.taltavel.lingwei.domain.repository

import com.taltavel.lingwei.data.local.entity.AlipayAccountEntity
import com.taltavel.lingwei.data.repository.NewAccountState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface AlipayAccountRepository {

    val state: StateFlow<NewAccountState>
    fun onNewAccount()

    suspend fun authorization(code: String)

    fun observeAccountList(): Flow<List<AlipayAccountEntity>>

    fun onReset()
    fun onError(message: String)
    /**
     * Selects the account by entity id.
     */
    suspend fun changeAccount(id: Long):Result<Unit>

    /**
     * 只观察当前账号
     */
    fun observeCurrentAccount(): Flow<AlipayAccountEntity?>

    /**
     * 加载最新列表 + 当前账号
     */
    suspend fun loadNewData():Result<Unit>
}
