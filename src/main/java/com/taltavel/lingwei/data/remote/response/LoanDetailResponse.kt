/*
 * Holds one loan's parties, borrowed, repaid and unpaid amounts, status and creation time as a
 * kotlinx.serialization class.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing a key still decodes, and a missing createdAt
 * becomes the local time at decoding.
 */
@Serializable
data class LoanDetailResponse(
    val loanId: Long = 0L,
    val lenderUserId: Long = 0L,
    val borrowerUserId: Long = 0L,
    val totalBorrowed: Double = 0.0,
    val totalRepaid: Double = 0.0,
    val unpaidAmount: Double = 0.0,
    val status: Int = 1,
    @kotlinx.serialization.Serializable(with = LocalDateTimeIso8601Serializer::class)
    val createdAt: LocalDateTime = LocalDateTime.now()
)
