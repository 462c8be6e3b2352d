/*
 * Records one revenue entry for a group, with its amount, asset type, status code and creation
 * time.
 */
package com.taltavel.lingwei.data.local.entity

import com.taltavel.lingwei.domain.model.AssetType

data class GroupBuyingBenefitEntity(
    val id: Long,
    val groupId: Long,
    val revenue: Double,
    val createTime: Long,
    val status: Int,
    val remark: String,
    val assetType: AssetType,
)
