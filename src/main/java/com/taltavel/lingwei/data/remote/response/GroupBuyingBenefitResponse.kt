/*
 * Holds one group-buying benefit record decoded with kotlinx.serialization, where createTime is
 * parsed by LocalDateTimeIso8601Serializer. toEntity turns it into a GroupBuyingBenefitEntity for
 * local storage. Every field is copied as is except createTime, which is converted with
 * toTimestamp.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.GroupBuyingBenefitEntity
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class GroupBuyingBenefitResponse(
    val id: Long,
    val groupId: Long,                 // 拼团ID
    val revenue: Double,               // 获得收益
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val createTime: LocalDateTime,     // 获得时间
    val status: Int,
    val remark: String,                // 额外说明
    val assetType: AssetType           // 资产类型
) {
    fun toEntity(): GroupBuyingBenefitEntity {
        // The !! throws a NullPointerException if toTimestamp returns null for createTime, so no
        // entity is built in that case.
        return GroupBuyingBenefitEntity(
            id = id,
            groupId = groupId,
            revenue = revenue,
            createTime = createTime.toTimestamp()!!,
            status = status,
            remark = remark,
            assetType = assetType
        )
    }
}
