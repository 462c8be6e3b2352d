/*
 * Value record of a user's coupon and repayment totals, from which the amount still outstanding is
 * derived.
 */
package com.taltavel.lingwei.data.local.entity

import java.math.BigDecimal

/**
 * remaining() needs both totalRepayment and repaid to be non-null, because !! throws otherwise;
 * for example, 10.1 and 3.2 give exactly 6.9.
 */
data class UserPingPingCouponEntity(
    val id: Long,
    val userId: Long,
    val name: String? = null,
    val price: Double? = null,
    val lender: Long? = null,
    val lenderName: String? = null,
    val lenderAvatar: String? = null,
    val lenderCode: String? = null,
    val totalRepayment: Double? = null,
    val repaid: Double? = null,
    val status: Int,
    val payedAt: Long?,
    val direction: Int?
) {
    // Outstanding amount; computed via decimal strings to avoid floating-point drift
    fun remaining(): BigDecimal =
        BigDecimal(totalRepayment!!.toString()).subtract(BigDecimal(repaid!!.toString()))
}
