/*
 * Holds an agent's user id, avatar, nickname and agentTime as decoded from a remote response, with
 * agentTime parsed from ISO-8601 text.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class AgentResponse(
    val userId: Long,
    val avatar: String,
    val nickname: String,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val agentTime: LocalDateTime,
)
