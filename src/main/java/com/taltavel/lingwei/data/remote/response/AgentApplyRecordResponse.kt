/*
 * Models one agent application record decoded from a remote response with kotlinx.serialization,
 * where createTime is converted by LocalDateTimeIso8601Serializer.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any key is missing from the payload.
 */
@Serializable
data class AgentApplyRecordResponse(
    val id: Long,
    val avatar: String,
    val userId: Long,
    val nickname: String,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val createTime: LocalDateTime,
    val status: Int
)
