/*
 * Holds one repayment record tied to a loan by loanId, decoded from a remote response with
 * kotlinx.serialization.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * createdAt names its own serializer because kotlinx.serialization has no built-in one for
 * java.time.LocalDateTime.
 */
@Serializable
data class RepaymentRecordResponse(
    val id: Long,
    val loanId: Long,
    val bizId: String,
    val title: String,
    val amount: Double,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val createdAt: LocalDateTime,
    val assetType: AssetType,
    val originalAmount: Double
)
