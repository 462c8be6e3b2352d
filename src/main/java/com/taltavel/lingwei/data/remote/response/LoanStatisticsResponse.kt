package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

/**
 * The user's loan summary. loanId is null when the user has no open loan as borrower;
 * lenderUnpaidAmount is null when nothing lent out is outstanding. LoanStatisticsResponse() is the
 * empty summary shown before the first load.
 */
@Serializable
data class LoanStatisticsResponse(
    val loanId: Long? = null,
    val lenderUnpaidAmount: Double? = null,
    val totalBorrowed: Double = 0.0,
    val unpaidAmount: Double = 0.0
)
