/*
 * One friend-relationship record for kotlinx.serialization; only remark accepts null, and
 * updateTime goes through LocalDateTimeIso8601Serializer.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * No property has a default, so a payload missing any key fails to decode under default Json
 * settings.
 */
@Serializable
data class FriendRelationshipResponse(
    val id: Long,
    val userId: Long,
    val code: String,
    val name: String,
    val avatar: String,
    val remark: String?,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val updateTime: LocalDateTime,
    val version: Long,
    val isTop: Boolean,
    val isDisturb: Boolean,
    val status: Int
)
