/*
 * Deserializes an Alipay account record, reading createTime from an ISO-8601 string, and maps it
 * to the local AlipayAccountEntity, replacing a missing avatar with an empty string and a missing
 * name with a fixed default.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.AlipayAccountEntity
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class AlipayAccountResponse(
    val id: Long,
    val accountAvatar: String?,
    val accountName: String?,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val createTime: LocalDateTime,
    val isSelected: Boolean,
    val version: Long,
) {
    fun toEntity() = AlipayAccountEntity(
        id = id,
        accountAvatar = accountAvatar ?: "",
        accountName = accountName ?: "支付宝账户",
        createTime = createTime.toTimestamp()!!,
        isSelected = isSelected,
        version = version,
    )
}
