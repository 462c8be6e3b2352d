/*
 * Serializable coupon record; each property is a required key when decoded, since none has a
 * default.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class PingPingCouponResponse(
    val id: Long,
    val name: String,
    val description: String,
    val category: Int,
    val price: Double
)
