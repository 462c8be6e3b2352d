/*
 * Decodes a group-buying room from JSON and maps it to the local database entity through toEntity.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.GroupBuyingRoomEntity
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * creator, creatorAvatar and endBy may be missing and default to null; the other fields are
 * required.
 */
@Serializable
data class GroupBuyingRoomResponse(
    val id: Long,
    val title: String,
    val price: Double,
    val bid: Int,
    val creator: Long? = null,
    val creatorAvatar: String? = null,

    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val endBy: LocalDateTime? = null,
    val status: Int
) {
    /**
     * Copies fields unchanged except endBy, which toTimestamp converts from a possibly null
     * LocalDateTime.
     */
    fun toEntity(): GroupBuyingRoomEntity {
        return GroupBuyingRoomEntity(
            id = this.id,
            title = this.title,
            price = this.price,
            bid = this.bid,
            creator = this.creator,
            creatorAvatar = this.creatorAvatar,
            endBy = this.endBy.toTimestamp(),
            status = this.status
        )
    }
}
