/*
 * Holds a loan's repayment records and its detail as state flows that begin empty or default. Each
 * is replaced by a repository result fetched in the view model's coroutine scope.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.remote.response.LoanDetailResponse
import com.taltavel.lingwei.data.remote.response.RepaymentRecordResponse
import com.taltavel.lingwei.domain.repository.LoanRepository
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 还款记录 ViewModel
 * @param loanRepository 数据仓库接口
 */
class LoanRepaymentRecordViewModel @Inject constructor(
    private val loanRepository: LoanRepository
) : ViewModel() {

    /**
     * Starts as an empty list, so observers see no rows until loadRepaymentRecord finishes; each
     * call replaces the whole list.
     */
    private val _listRepaymentRecord = MutableStateFlow<List<RepaymentRecordResponse>>(emptyList())
    val listRepaymentRecord = _listRepaymentRecord.asStateFlow()

    /**
     * A default-constructed detail is shown until loanStatistics replaces it.
     */
    private val _loanDetail = MutableStateFlow(
        LoanDetailResponse()
    )
    val loanDetail = _loanDetail.asStateFlow()

    // 加载贷款的还款明细
    fun loadRepaymentRecord(id: Long) {
        viewModelScope.launch {
            _listRepaymentRecord.value = loanRepository.loadRepaymentRecord(id)
        }
    }

    // 加载贷款详情
    fun loanStatistics(id: Long) {
        viewModelScope.launch {
            _loanDetail.value = loanRepository.getLoanDetail(id)
        }
    }
}
