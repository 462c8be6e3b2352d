/*
 * Sealed UI states: Idle, a text Message, or BorrowState and LendUiState, each carrying an id and
 * name.
 */
package com.taltavel.lingwei.viewmodel

sealed class PingCouponBorrowUiState{
    data object Idle: PingCouponBorrowUiState()
    data class Message(val message: String): PingCouponBorrowUiState()
    data class BorrowState(val id: Long, val name: String): PingCouponBorrowUiState()
    data class LendUiState(val id: Long, val name: String): PingCouponBorrowUiState()
}
