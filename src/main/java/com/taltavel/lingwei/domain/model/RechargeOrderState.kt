/*
 * Recharge states form a sealed set, so a when over them needs no else branch.
 */
package com.taltavel.lingwei.domain.model

// 充值状态管理
sealed interface RechargeOrderState {
    object Idle : RechargeOrderState
    object Loading : RechargeOrderState
    /**
     * The only state that carries order info, as a string.
     */
    data class CashPayment(val orderInfo: String) : RechargeOrderState
    object Success : RechargeOrderState
    data class Error(val message: String) : RechargeOrderState
}
