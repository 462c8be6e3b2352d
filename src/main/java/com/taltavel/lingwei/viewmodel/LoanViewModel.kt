/*
 * Backs a loan list screen. Statistics are fetched once when the view model is created, and a
 * paged loan list follows the selected tab's status value.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.taltavel.lingwei.data.remote.response.LoanStatisticsResponse
import com.taltavel.lingwei.domain.repository.LoanRepository
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class LoanViewModel @Inject constructor(
    private val loanRepository: LoanRepository,
) : ViewModel() {

    private val _statistics = MutableStateFlow(
        LoanStatisticsResponse()
    )
    val statistics = _statistics.asStateFlow()

    private val _tabIndex = MutableStateFlow(1)
    val tabIndex = _tabIndex.asStateFlow()

    /**
     * flatMapLatest drops the old page flow whenever the tab value changes, and cachedIn keeps
     * loaded pages in viewModelScope for new collectors.
     */
    val pageload = _tabIndex.flatMapLatest { status ->
        loanRepository.pageLoad(status).flow
    }.cachedIn(viewModelScope)

    init {
        viewModelScope.launch {
            _statistics.value = loanRepository.statistics()
        }
    }

    /**
     * Setting the current value again triggers no reload, because StateFlow skips equal values.
     */
    fun uploadTabIndex(value: Int) {
        _tabIndex.value = value
    }
}
