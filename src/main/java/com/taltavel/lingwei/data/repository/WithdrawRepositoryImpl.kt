/*
 * Calls the withdraw service and wraps each outcome in a Result, so any exception thrown by the
 * call, unwrap or the local save becomes a failure. After a successful call, it updates the cached
 * user's balance.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.local.entity.User
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.api.WithdrawService
import com.taltavel.lingwei.data.remote.request.WithdrawRequest
import com.taltavel.lingwei.data.remote.response.WithdrawApplyResponse
import com.taltavel.lingwei.data.remote.response.WithdrawResponse
import com.taltavel.lingwei.domain.repository.WithdrawRepository
import com.taltavel.lingwei.utils.unwrap
import jakarta.inject.Inject
import kotlinx.coroutines.flow.first

class WithdrawRepositoryImpl @Inject constructor(
    private val withdrawService: WithdrawService,
    private val userManager: UserManager
) : WithdrawRepository {

    override suspend fun getWithdraw(): Result<WithdrawResponse> = runCatching {
        val dto: WithdrawResponse = withdrawService.getWithdraw().unwrap()
        // Takes only the current value of the user flow. If no user is stored, the save is skipped
        // but the response is still returned.
        val user: User? = userManager.currentUser.first()
        // Keep the locally stored balance in sync with the server
        user?.let {
            userManager.save(it.copy(balance = dto.balance))
        }
        dto
    }

    override suspend fun applyWithdraw(amount: Double, accountId: Long): Result<Unit> = runCatching {
        val dto: WithdrawApplyResponse = withdrawService.applyWithdraw(WithdrawRequest(amount = amount, accountId = accountId)).unwrap()
        val user: User? = userManager.currentUser.first()
        // Deduct the withdrawn amount from the locally stored balance
        user?.let {
            // Subtracts the amount reported in the server response, not the requested amount. For
            // example, a balance of 100 with a response amount of 30 is saved as 70.
            userManager.save(it.copy(balance = it.balance - dto.amount))
        }
    }
}
