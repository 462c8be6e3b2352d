/*
 * Room entity keyed by a given id, recording one titled amount with its creation time, bizId and
 * AssetType.
 */
package com.taltavel.lingwei.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.taltavel.lingwei.domain.model.AssetType

@Entity
data class AgentDivideIntoEntity(
    @PrimaryKey val id: Long,
    val title: String,
    val createTime: Long,
    val amount: Double,
    val bizId: Long,
    val assetType: AssetType
)
