/*
 * Fills the local transaction table from the wallet API so a Paging 3 pager can read it from the
 * database. A refresh fetches the first page with no cursor, an append uses the last loaded row's
 * id as the cursor, and a prepend ends at once. Each page is mapped to entities and inserted
 * through the DAO on the IO dispatcher.
 */
package com.taltavel.lingwei.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult

import com.taltavel.lingwei.data.local.dao.TransactionDao
import com.taltavel.lingwei.data.local.entity.TransactionEntity
import com.taltavel.lingwei.data.remote.api.WalletApiService
import com.taltavel.lingwei.utils.unwrap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class TransactionRemoteMediator(
    private val api: WalletApiService,
    private val transactionDao: TransactionDao
) : RemoteMediator<Int, TransactionEntity>() {

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, TransactionEntity>
    ): MediatorResult {
        return try {
            val cursor = when (loadType) {
                LoadType.REFRESH -> null
                // Only forward paging is supported, so a prepend reports the end without calling
                // the API.
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                // With nothing loaded yet, lastItemOrNull gives null and the request is sent
                // without a cursor, just like a refresh.
                LoadType.APPEND -> state.lastItemOrNull()?.id
            }

            val response = api.getTransactions(cursor = cursor, pageSize = state.config.pageSize).unwrap()
            val entities = response.records.map { it.toEntity() }

            withContext(Dispatchers.IO) {
                transactionDao.insertAll(entities)
            }

            // The server's hasNext flag alone decides when appends stop.
            MediatorResult.Success(endOfPaginationReached = !response.hasNext)
        } catch (e: Exception) {
            MediatorResult.Error(e)
        }
    }
}
