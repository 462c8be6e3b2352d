/*
 * Holds one team member record decoded from JSON and converts it into a TeamEntity for local
 * storage, turning bindTime into a timestamp.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.TeamEntity
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class TeamResponse(
    val userId: Long,
    val avatarUrl: String,
    val nickname: String,
    val code: String,
    val depth: Int,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val bindTime: LocalDateTime
) {
    fun toEntity(): TeamEntity {
        // Arguments are positional, so their order must match TeamEntity's constructor; the !!
        // throws if toTimestamp returns null.
        return TeamEntity(
            userId,
            avatarUrl,
            nickname,
            code,
            depth,
            bindTime.toTimestamp()!!
        )
    }
}
