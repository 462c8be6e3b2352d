/*
 * Holds one user record decoded through kotlinx.serialization, with its id, code, nickname,
 * avatar, status and creation time.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * createTime uses LocalDateTimeIso8601Serializer because kotlinx.serialization has no built-in
 * serializer for java.time.LocalDateTime.
 */
@Serializable
data class AdminUserSearchResponse(
    val id: Long,
    val code: String,
    val nickname: String,
    val avatar: String,
    val status: Int,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val createTime: LocalDateTime
)
