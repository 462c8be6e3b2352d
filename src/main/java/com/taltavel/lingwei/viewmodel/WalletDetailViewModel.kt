/*
 * Exposes the paged transaction list from the repository to the wallet detail screen.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.taltavel.lingwei.data.local.entity.TransactionEntity
import com.taltavel.lingwei.domain.repository.TransactionRepository

import jakarta.inject.Inject

import kotlinx.coroutines.flow.Flow

class WalletDetailViewModel @Inject constructor(
    private val transactionRepository: TransactionRepository
) : ViewModel() {

    /**
     * cachedIn holds the loaded pages in viewModelScope, so a new collector after a configuration
     * change gets the cached pages.
     */
    val transactions: Flow<PagingData<TransactionEntity>> =
        transactionRepository.getTransactionsStream()
            .cachedIn(viewModelScope)
}
