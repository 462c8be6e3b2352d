/*
 * Loan contract: a Pager over stored loans filtered by an Int status. Loan loading and collection
 * calls return Result, while detail, statistics and repayment-record calls return their responses
 * directly.
 */
package com.taltavel.lingwei.domain.repository

import androidx.paging.Pager
import com.taltavel.lingwei.data.local.entity.LoanEntity
import com.taltavel.lingwei.data.remote.response.LoanDetailResponse
import com.taltavel.lingwei.data.remote.response.LoanResponse
import com.taltavel.lingwei.data.remote.response.LoanStatisticsResponse
import com.taltavel.lingwei.data.remote.response.RepaymentRecordResponse

interface LoanRepository {

    /**
     * Takes the status as an Int filter for the paged loans.
     */
    fun pageLoad(status: Int): Pager<Int, LoanEntity>

    suspend fun loadLoan(id: Long): Result<LoanResponse>

    /**
     * Returns the detail response unwrapped, unlike loadLoan, which returns a Result.
     */
    suspend fun getLoanDetail(id: Long): LoanDetailResponse

    suspend fun paymentCollection(id: Long):Result<Unit>

    /**
     * Takes no arguments and returns a single statistics response.
     */
    suspend fun statistics():LoanStatisticsResponse

    suspend fun loadRepaymentRecord(id: Long): List<RepaymentRecordResponse>
}
