/*
 * Holds a friend-application record in a form kotlinx serialization can read and write, and
 * converts it into the local database entity. Timestamps are handled as ISO-8601 LocalDateTime.
 */
package com.taltavel.lingwei.data.remote.request

import com.taltavel.lingwei.data.local.entity.ApplyStatus
import com.taltavel.lingwei.data.local.entity.FriendApplyEntity
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * Both time fields name a custom serializer because kotlinx serialization has no built-in one for
 * java.time.LocalDateTime.
 */
@Serializable
data class FriendApply(
    val id:Long,
    val userId: Long,
    val avatarUrl: String,
    val nickname: String,
    val code:String,
    val reason: String,
    val status: ApplyStatus,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val createTime:LocalDateTime,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val updateTime:LocalDateTime,
){
    /**
     * Stores reason as the entity's message and the status enum as its value.
     */
    fun toEntity(): FriendApplyEntity {
        return FriendApplyEntity(
            id = id,
            userId = userId,
            nickname = nickname,
            avatarUrl = avatarUrl,
            message = reason,
            status = status.value,
            code = code,
            createTime = createTime.toTimestamp()?:0,
            updateTime = updateTime.toTimestamp()?:0
        )
    }
}
