/*
 * Closed set of states for a friendship payment action: idle, loading, payment, or an error with
 * its message.
 */
package com.taltavel.lingwei.viewmodel

sealed interface FriendshipPaymentUiState {
     object Idle: FriendshipPaymentUiState
     object Loading : FriendshipPaymentUiState // 加载中状态
     object Payment : FriendshipPaymentUiState // 支付状态
     data class Error(val message: String) : FriendshipPaymentUiState // 错误状态
}
