/*
 * Holds a selected index and a paged stream of earnings records for a screen. The UI writes the
 * index through uploadIndex and reads it back from currentIndex. The paging flow is built once at
 * construction and cached in viewModelScope.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.taltavel.lingwei.data.local.entity.EarningsRecordEntity
import com.taltavel.lingwei.domain.repository.EarningsRecordRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import jakarta.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class EarningsRecordViewModel @Inject constructor(
    private val earningsRecordRepository: EarningsRecordRepository
) : ViewModel() {

    private val _currentIndex = MutableStateFlow(0)
    val currentIndex: StateFlow<Int> = _currentIndex.asStateFlow()
    /**
     * Any Int is stored without a range check. Setting the current value again emits nothing,
     * since StateFlow skips equal values.
     */
    fun uploadIndex(index: Int) {
        _currentIndex.value = index
    }

    /**
     * pageEarningsRecord is called only once per ViewModel. cachedIn shares loaded pages among
     * collectors and keeps them until the ViewModel is cleared.
     */
    val earningsRecords: Flow<PagingData<EarningsRecordEntity>> =
        earningsRecordRepository.pageEarningsRecord().flow
            .cachedIn(viewModelScope)
}
