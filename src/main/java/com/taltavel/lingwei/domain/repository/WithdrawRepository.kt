/*
 * Withdrawal contract: read withdrawal info, and apply with an amount and account id; both calls
 * report through Result.
 */
package com.taltavel.lingwei.domain.repository

import com.taltavel.lingwei.data.remote.response.WithdrawResponse

interface WithdrawRepository {

    suspend fun getWithdraw(): Result<WithdrawResponse>

    suspend fun applyWithdraw(
        amount: Double,
        accountId: Long
    ): Result<Unit>
}
