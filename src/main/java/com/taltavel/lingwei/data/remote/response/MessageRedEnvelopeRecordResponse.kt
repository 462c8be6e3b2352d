/*
 * One red envelope record (user, asset type, amount and creation time), decoded by
 * kotlinx.serialization.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * No field has a default, so every key must be present, and createBy is read through the ISO-8601
 * serializer.
 */
@Serializable
data class MessageRedEnvelopeRecordResponse(
    val id: Long,
    val userId: Long,
    val avatar: String,
    val nickname: String,
    val assetType: AssetType,
    val amount: Double,
    @Serializable(with = LocalDateTimeIso8601Serializer::class) val createBy: LocalDateTime
)
