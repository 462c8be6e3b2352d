/*
 * Holds one earnings record as decoded from serialized data and turns it into the local storage
 * entity, copying every field across and changing only the form of the creation time.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.EarningsRecordEntity
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * The createTime field is read through an ISO-8601 serializer, so it arrives as a LocalDateTime
 * rather than as raw text.
 */
@Serializable
data class EarningsRecordResponse(
    val id: Long,
    val reward: Double,
    val userId: Long,
    val bizId: String,
    val status: Int,
    val assetType: AssetType,
    val remark: String,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val createTime: LocalDateTime,
    val repaid: Double,
) {
    /**
     * createTime is converted with toTimestamp. All other fields, including the AssetType value,
     * pass through unchanged.
     */
    fun toEntity(): EarningsRecordEntity {
        return EarningsRecordEntity(
            id = id,
            reward = reward,
            userId = userId,
            bizId = bizId,
            status = status,
            assetType = assetType,
            remark = remark,
            createTime = createTime.toTimestamp(),
            repaid = repaid
        )
    }
}
