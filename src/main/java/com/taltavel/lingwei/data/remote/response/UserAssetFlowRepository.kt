/*
 * Holds one asset-flow record read from a remote response, with createTime parsed from an ISO-8601
 * string, and converts it into the local database entity by copying each field and turning
 * createTime into a timestamp.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.UserAssetFlowEntity
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class UserAssetFlowRepository(
    val id: Long,
    val assetType: AssetType,
    val name: String,
    val flowType: String,
    val changeAmount: Double,
    val bizId: String,
    val remark: String,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val createTime: LocalDateTime
) {
    fun toEntity(): UserAssetFlowEntity {
        // The !! on toTimestamp() means a null timestamp makes toEntity throw NullPointerException
        // instead of building the entity.
        return UserAssetFlowEntity(
            id = id,
            assetType = assetType,
            name = name,
            flowType = flowType,
            changeAmount = changeAmount,
            bizId = bizId,
            remark = remark,
            createTime = createTime.toTimestamp()!!
        )
    }
}
