/*
 * Decoded group-buying totals; missing balance or points become 0.0, missing link null.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class GroupBuyingRevenueResponse(
    val balance: Double = 0.0,
    val points: Double = 0.0,
    val describeUrl: String? = null
)
