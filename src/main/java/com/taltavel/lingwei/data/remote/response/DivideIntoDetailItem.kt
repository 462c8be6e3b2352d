/*
 * Serializable record pairing an amount and its asset type with a user, whose nickname and avatar
 * may be null.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.domain.model.AssetType
import kotlinx.serialization.Serializable

/**
 * AssetType must be serializable too.
 */
@Serializable
data class DivideIntoDetailItem(
    val id: Long,
    val title: String,
    val amount: Double,
    val assetType: AssetType,
    val bizId: String,
    val userId: Long,
    val nickname: String?,
    val avatar: String?,
)
