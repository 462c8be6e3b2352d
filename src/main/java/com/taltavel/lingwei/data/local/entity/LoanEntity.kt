/*
 * Carries one loan record as immutable values; the unpaid amount is stored as given, not computed.
 */
package com.taltavel.lingwei.data.local.entity

data class LoanEntity(
    val id: Long,
    val borrowerUserId: Long,
    val borrowerName: String,
    val borrowerAvatar: String,
    val borrowedAmount: Double,
    val repaidAmount: Double,
    val unpaidAmount: Double,
    val status: Int,
    val createdAt: Long
)
