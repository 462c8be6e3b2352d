/*
 * Builds a paged stream of transactions that is always read from the local database. A
 * RemoteMediator loads pages from the wallet API into the same DAO. The PagingSource reads from
 * that DAO, so new rows reach the UI only through the database.
 */
package com.taltavel.lingwei.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.TransactionEntity
import com.taltavel.lingwei.data.paging.TransactionRemoteMediator
import com.taltavel.lingwei.data.remote.api.WalletApiService
import com.taltavel.lingwei.domain.repository.TransactionRepository
import jakarta.inject.Inject
import kotlinx.coroutines.flow.Flow

class TransactionRepositoryImpl @Inject constructor(
    private val walletApi: WalletApiService,
    private val dbProvider: UserDatabaseProvider
) : TransactionRepository {
    override fun getTransactionsStream(): Flow<PagingData<TransactionEntity>> {
        // The DAO is resolved once per call, so the mediator and every PagingSource built for this
        // stream use the database of the user who was current when the stream was created.
        val dao = dbProvider.getDatabaseForCurrentUser().transactionDao()
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false
            ),
            remoteMediator = TransactionRemoteMediator(walletApi, dao),
            pagingSourceFactory = { dao.getAllTransactionsPaged() }
        ).flow
    }
}
