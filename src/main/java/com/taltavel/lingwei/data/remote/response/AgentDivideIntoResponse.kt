/*
 * Deserializes an agent-divide-into record from a remote response, reading createTime as ISO-8601
 * text, then converts it to the local entity type.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.AgentDivideIntoEntity
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class AgentDivideIntoResponse(
    val id: Long,
    val title: String,
    val userId: Long,
    val bizId: Long,
    val amount: Double,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val createTime: LocalDateTime,
    val assetType: AssetType
) {
    /**
     * Copies the fields into the entity and turns createTime into a timestamp; the !! throws
     * NullPointerException if toTimestamp returns null.
     */
    fun toEntity() = AgentDivideIntoEntity(
        id = id,
        title = title,
        createTime = createTime.toTimestamp()!!,
        amount = amount,
        bizId = bizId,
        assetType = assetType
    )
}
