package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

/**
 * 领取结果响应
 */
@Serializable
data class AdClaimResponse(
    val dividendValue: Double
)
