package com.taltavel.lingwei.viewmodel

/**
 * 支付页面的 UI 状态
 */
sealed class PaymentUiState {
    /**
     * 空闲状态
     */
    data object Idle : PaymentUiState()

    /**
     * 支付成功
     */
    data object Success : PaymentUiState()

    /**
     * 支付失败
     */
    data class Error(val message: String) : PaymentUiState()

    /**
     * 贷款操作成功
     */
    data class LoanOperationState(
        val id: Long,
        val price: Double,
        val name: String
    ): PaymentUiState()

    /**
     * 申请操作成功
     */
    data class ApplyOperationState(
        val id: Long,
        val price: Double,
        val name: String
    ): PaymentUiState()

    /**
     * 定期操作成功
     */
    data class RegularFieldState(
        val id: Long,
        val price: Double
    ): PaymentUiState()

    /**
     * 积分操作成功
     */
    data class IntegralFieldState(
        val id: Long,
        val price: Double
    ): PaymentUiState()
}
