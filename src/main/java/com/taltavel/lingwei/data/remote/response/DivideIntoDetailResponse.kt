/*
 * Holds a kotlinx-serializable record of an id, title, amount, asset type, creation time and a
 * list of detail items.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * createTime needs LocalDateTimeIso8601Serializer because kotlinx.serialization has no built-in
 * serializer for java.time.LocalDateTime.
 */
@Serializable
data class DivideIntoDetailResponse(
    val id: Long,
    val title: String,
    val amount: Double,
    val assetType: AssetType,
    @Serializable(with = LocalDateTimeIso8601Serializer::class) val createTime: LocalDateTime,
    val items: List<DivideIntoDetailItem>,
)
