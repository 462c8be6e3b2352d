/*
 * Serializable request body carrying one required amount, a Double with no default.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class RechargeRequest(
    val amount: Double,
)
