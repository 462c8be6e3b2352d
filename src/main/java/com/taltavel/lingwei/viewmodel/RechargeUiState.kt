package com.taltavel.lingwei.viewmodel

sealed interface RechargeUiState {
    /** 初始状态 */
    object Idle : RechargeUiState
    /** 订单准备中 */
    object Loading : RechargeUiState
    /**
     * 订单准备成功
     * @param orderInfo 订单字符串
     * @param money 充值金额
     */
    data class Success(val orderInfo: String, val money: Double) : RechargeUiState
    /** 失败 */
    data class Error(val message: String) : RechargeUiState
    /** 支付成功 */
    data class PaymentSuccess(val money: Double) : RechargeUiState
}
