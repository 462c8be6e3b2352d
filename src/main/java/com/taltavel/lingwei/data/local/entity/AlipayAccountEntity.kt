/*
 * Room entity for alipay_account, one row per account id, with optional avatar and name, selection
 * flag and version.
 */
package com.taltavel.lingwei.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "alipay_account",
)
data class AlipayAccountEntity(
    @PrimaryKey val id: Long,
    val accountAvatar: String?,
    val accountName: String?,
    val createTime: Long,
    val isSelected: Boolean,
    val version: Long
)
