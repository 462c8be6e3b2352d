/*
 * Holds the single amount value decoded from a withdrawal apply reply.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class WithdrawApplyResponse(
    val amount: Double
)
