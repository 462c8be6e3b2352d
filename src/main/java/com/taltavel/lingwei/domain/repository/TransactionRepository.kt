/*
 * Exposes transactions as one paging stream of local entities, ready for collection by the UI.
 */
package com.taltavel.lingwei.domain.repository

import androidx.paging.PagingData
import com.taltavel.lingwei.data.local.entity.TransactionEntity
import kotlinx.coroutines.flow.Flow

interface TransactionRepository {
    fun getTransactionsStream(): Flow<PagingData<TransactionEntity>>
}
