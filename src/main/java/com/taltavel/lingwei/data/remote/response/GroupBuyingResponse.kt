/*
 * Decodes a group-buying record from JSON, reading endBy as an ISO-8601 local date-time through a
 * custom serializer, and converts it into a Room entity for local storage.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.GroupBuyingRoomEntity
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class GroupBuyingResponse(
    val id: Long,
    val title: String,
    val price: Double,
    val bid: Int?,
    val creatorUserId: Long,
    val creatorUserAvatar: String,
    val helpUserId: Long?,
    val helpUserAvatar: String?,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val endBy: LocalDateTime,
    val status: Int,
    val claim: Boolean
) {
    /**
     * Arguments are passed by position, so their order must match the entity constructor's
     * parameter order; only endBy is changed, through toTimestamp.
     */
    fun toEntity(): GroupBuyingRoomEntity {
        return GroupBuyingRoomEntity(
            id,
            title,
            price,
            bid,
            creatorUserId,
            creatorUserAvatar,
            helpUserId,
            helpUserAvatar,
            endBy.toTimestamp(),
            status,
            claim
        )
    }
}
