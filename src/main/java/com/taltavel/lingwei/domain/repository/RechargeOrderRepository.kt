/*
 * Recharge order contract built around one RechargeOrderState StateFlow. Payment, recharge
 * creation and the success, error, change and reset calls all return Unit; only getMemberProduct
 * returns a value, as a Result.
 */
package com.taltavel.lingwei.domain.repository

import com.taltavel.lingwei.data.remote.request.CreatePaymentOrderRequest
import com.taltavel.lingwei.data.remote.response.MemberProductResponse
import com.taltavel.lingwei.domain.model.RechargeOrderState
import kotlinx.coroutines.flow.StateFlow

interface RechargeOrderRepository {

    val rechargeOrderState: StateFlow<RechargeOrderState>

    suspend fun payment(request: CreatePaymentOrderRequest)

    /**
     * Takes the recharge amount as a Double.
     */
    suspend fun createRecharge(amount: Double)

    /**
     * Non-suspending, so the state can be set directly from any caller.
     */
    fun changeState(state: RechargeOrderState)

    suspend fun onSuccess()
    suspend fun onError(message: String)

    fun reState()

    suspend fun getMemberProduct(): Result<MemberProductResponse>
}
