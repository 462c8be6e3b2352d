package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * 贷款请求响应
 */
@Serializable
data class LoanResponse(
    val id: Long,
    val lenderUserId: Long,
    val borrowerUserId: Long,
    val amount: Double,
    val status: Int,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val createdAt: LocalDateTime,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val claimAt: LocalDateTime? = null,
    val repaymentMethod: Int,
    val remark: String? = null
)
