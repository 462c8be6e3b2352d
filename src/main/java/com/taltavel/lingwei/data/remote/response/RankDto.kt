/*
 * Serializable ranking entry; all three fields are required when decoding.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class RankDto(
    val avatar: String,
    val nickname: String,
    val totalMoney: Double
)
