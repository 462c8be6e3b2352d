/*
 * Serializable payment flag and amount; absent fields decode as true and 1.0.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class RealNameResponse(
    val isPayment: Boolean = true,
    val money: Double = 1.0,
)
