/*
 * Immutable room record whose creator, bid and end fields are nullable; the helper fields default
 * to null and claim defaults to false when omitted.
 */
package com.taltavel.lingwei.data.local.entity

data class GroupBuyingRoomEntity(
    val id: Long,
    val title: String,
    val price: Double,
    val bid: Int?,
    val creator: Long?,
    val creatorAvatar: String?,
    val helpUserId: Long? = null,
    val helpUserAvatar: String? = null,
    val endBy: Long?,
    val status: Int,
    val claim: Boolean = false,
)
