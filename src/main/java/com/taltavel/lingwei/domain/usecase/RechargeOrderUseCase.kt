package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.remote.api.RechargeOrderService
import com.taltavel.lingwei.data.remote.request.OrderBizType
import com.taltavel.lingwei.data.remote.request.RechargeBalanceRequest
import com.taltavel.lingwei.data.remote.response.RechargeOrderResponse
import com.taltavel.lingwei.utils.unwrap

import jakarta.inject.Inject

/**
 * 申请充值订单
 */
class RechargeOrderUseCase @Inject constructor(
    private val rechargeOrderService: RechargeOrderService
) {
    /**
     * cash and balance are sent as given, with no range check here.
     */
    suspend operator fun invoke(
        type: OrderBizType,
        cash: Double,
        balance: Double
    ): Result<RechargeOrderResponse> = runCatching {
        // Any exception from the request or unwrap becomes a failed Result instead of being
        // thrown.
        unwrap(
            rechargeOrderService.recharge(
                RechargeBalanceRequest(type, cash, balance)
            )
        )
    }
}
