/*
 * Holds one transaction record decoded from the remote API and converts it into a
 * TransactionEntity for local storage, with createTime read through the custom
 * LocalDateTimeIso8601Serializer.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.local.entity.TransactionEntity
import com.taltavel.lingwei.domain.model.AssetFlowDirection
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so the generated serializer treats every field as required, and
 * decoding fails when any field is absent from the payload.
 */
@Serializable
data class TransactionDto(
    val id: Long,
    // 资产类型
    val assetType: AssetType,
    // 资产名称
    val name: String,
    // 交易金额
    val totalMoney: Double,
    // 备注
    val remark: String,
    // 创建时间
    @Serializable(LocalDateTimeIso8601Serializer::class)
    val createTime: LocalDateTime,
    // 流向方向
    val direction: AssetFlowDirection
) {
    /**
     * Copies each field one to one, except createTime, which becomes a timestamp through
     * toTimestamp. The !! throws NullPointerException if that call returns null.
     */
    fun toEntity(): TransactionEntity {
        return TransactionEntity(
            id = id,
            assetType = assetType,
            name = name,
            totalMoney = totalMoney,
            remark = remark,
            createTime = createTime.toTimestamp()!!,
            direction = direction
        )
    }
}
