/*
 * Decodes one lending record from JSON, reading createdAt with an ISO-8601 serializer, and maps it
 * to a LoanEntity for local storage.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.LoanEntity
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class LendRecordResponse(
    val loanId: Long,
    val borrowerUserId: Long,
    val borrowerName: String,
    val borrowerAvatar: String,
    val borrowedAmount: Double,
    val repaidAmount: Double,
    val unpaidAmount: Double,
    val status: Int,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val createdAt: LocalDateTime,
) {
    /**
     * Arguments are positional, so their order must match LoanEntity's constructor; the !! throws
     * if toTimestamp returns null for createdAt.
     */
    fun toEntity() = LoanEntity(
        loanId,
        borrowerUserId,
        borrowerName,
        borrowerAvatar,
        borrowedAmount,
        repaidAmount,
        unpaidAmount,
        status,
        createdAt.toTimestamp()!!
    )
}
