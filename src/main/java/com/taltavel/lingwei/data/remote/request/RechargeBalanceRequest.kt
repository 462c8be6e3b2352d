/*
 * Serializable request body holding an OrderBizType plus cash and balance as doubles.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class RechargeBalanceRequest(
    val type: OrderBizType,
    val cash: Double,
    val balance: Double,
)
