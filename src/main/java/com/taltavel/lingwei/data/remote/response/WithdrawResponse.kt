/*
 * Holds balance, feeRate and minFee, decoded together from one withdrawal reply.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class WithdrawResponse(
    val balance: Double,
    val feeRate: Double,
    val minFee: Double
)
