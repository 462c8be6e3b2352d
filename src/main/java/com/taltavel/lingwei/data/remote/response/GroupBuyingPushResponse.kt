/*
 * Serializable record carrying a user id, avatar, name, prize flag and reward.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any key is missing.
 */
@Serializable
data class GroupBuyingPushResponse(
    val userId: Long,
    val avatar: String,
    val name: String,
    val isPrize: Boolean,
    val reward: Double
)
