/*
 * Holds one decoded result record for kotlinx.serialization: ids, status, reward, an optional bid,
 * three optional timestamps read through LocalDateTimeIso8601Serializer, and the per-user results
 * list.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings every key, nullable ones included,
 * must appear in the input or decoding fails.
 */
@Serializable
data class GroupBuyingResultResponse(
    val id: Long,
    val roomId: String?,
    val title: String,
    val groupId: Long?,
    val groupName: String?,
    val status: Int,
    val reward: Double,
    val bid: Int?,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val payBy: LocalDateTime?,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val endBy: LocalDateTime?,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val claimTime: LocalDateTime?,
    val userResults: List<GroupBuyingUserResult>
)
