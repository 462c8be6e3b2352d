/*
 * An immutable record of one transaction: its asset type, name, total amount, remark, creation
 * time and flow direction.
 */
package com.taltavel.lingwei.data.local.entity

import com.taltavel.lingwei.domain.model.AssetFlowDirection
import com.taltavel.lingwei.domain.model.AssetType

data class TransactionEntity(
    val id: Long,
    val assetType: AssetType,
    val name: String,
    val totalMoney: Double,
    val remark: String,
    val createTime: Long,
    val direction: AssetFlowDirection
)
