/*
 * Serializable payload pairing a withdrawal amount with the account id it targets.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

/**
 * The amount is a Double, so fractional values are sent unrounded.
 */
@Serializable
data class WithdrawRequest(
    val amount: Double,
    val accountId: Long
)
