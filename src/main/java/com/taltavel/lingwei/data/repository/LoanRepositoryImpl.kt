/*
 * Wraps the loan service calls and a paged loan list for the current user. Each single call runs
 * inside runCatching and either hands the failure back as a Result or swaps it for a default
 * value, so callers of statistics, repayment records and loan detail never see an exception. The
 * paged list reads loans by status from the user's database while a remote mediator refreshes it.
 */
package com.taltavel.lingwei.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.taltavel.lingwei.data.local.entity.LoanEntity
import com.taltavel.lingwei.data.paging.LendRemoteMediator
import com.taltavel.lingwei.data.remote.api.LoanService
import com.taltavel.lingwei.data.remote.response.LoanDetailResponse
import com.taltavel.lingwei.data.remote.response.LoanResponse
import com.taltavel.lingwei.data.remote.response.LoanStatisticsResponse
import com.taltavel.lingwei.data.remote.response.RepaymentRecordResponse
import com.taltavel.lingwei.domain.repository.LoanRepository
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.utils.unwrap
import com.taltavel.lingwei.utils.unwrapOrNull
import jakarta.inject.Inject

class LoanRepositoryImpl @Inject constructor(
    private val loanService: LoanService,
    private val dbProvider: UserDatabaseProvider,
) : LoanRepository {

    override suspend fun loadLoan(id: Long): Result<LoanResponse> {
        return runCatching {
            loanService.loadLoan(id).unwrap()
        }
    }

    /**
     * The unwrapped value is dropped; only an exception thrown during the call or unwrap becomes a
     * failure.
     */
    override suspend fun paymentCollection(id: Long): Result<Unit> {
        return runCatching {
            loanService.paymentCollection(id).unwrapOrNull()
            Unit
        }
    }

    override suspend fun statistics(): LoanStatisticsResponse {
        return runCatching {
            loanService.statistics().unwrap()
        }.getOrDefault(LoanStatisticsResponse())
    }

    /**
     * The initial load equals the page size, 20 rows; the DAO is fetched once, so the mediator and
     * every paging source share it.
     */
    override fun pageLoad(status: Int): Pager<Int, LoanEntity> {
        val dao = dbProvider.getDatabaseForCurrentUser().loanDao()
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                initialLoadSize = 20
            ),
            remoteMediator = LendRemoteMediator(status, loanService, dao),
            pagingSourceFactory = { dao.pageLoad(status) }
        )
    }

    override suspend fun loadRepaymentRecord(id: Long): List<RepaymentRecordResponse> {
        return runCatching {
            loanService.repaymentRecord(id).unwrap()
        }.getOrDefault(emptyList())
    }

    override suspend fun getLoanDetail(id: Long): LoanDetailResponse {
        return runCatching {
            loanService.getLoanDetail(id).unwrap()
        }.getOrDefault(LoanDetailResponse())
    }
}
