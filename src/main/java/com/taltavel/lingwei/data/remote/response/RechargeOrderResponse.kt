/*
 * Serializable recharge result holding a cash flag and nullable order text, neither given a
 * default.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class RechargeOrderResponse(
    val isCash: Boolean,
    val orderInfo: String?,
)
