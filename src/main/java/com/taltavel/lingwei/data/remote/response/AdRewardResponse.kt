/*
 * Decodes a kotlinx.serialization payload holding a Double reward and a Long nextTime value.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class AdRewardResponse(
    val reward: Double,
    val nextTime: Long
)
