/*
 * Immutable record of one group buy: a creator with name and avatar, an optional participant whose
 * three fields are all nullable, amounts, and an integer status.
 */
package com.taltavel.lingwei.data.local.entity

import com.taltavel.lingwei.domain.model.AssetType

data class GroupBuyingEntity(
    val id: Long,
    val creator: Long,
    val creatorAvatar: String,
    val creatorName: String,
    val participant: Long?,
    val participantAvatar: String?,
    val participantName: String?,
    val startBy: Long,
    val endBy: Long,
    val assetType: AssetType,
    val money: Double,
    val reward: Double,
    val status: Int,
)
