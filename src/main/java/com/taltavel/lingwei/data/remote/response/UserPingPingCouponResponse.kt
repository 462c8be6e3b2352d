/*
 * Holds a user coupon record as decoded from JSON and maps it into the local database entity
 * through toEntity. The payedAt field is read as an ISO-8601 local date-time by a custom
 * serializer.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.UserPingPingCouponEntity
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * Nullable fields with defaults may be missing from the JSON, but payedAt and direction have no
 * default, so their keys must be present, even if null.
 */
@Serializable
data class UserPingPingCouponResponse (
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
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val payedAt: LocalDateTime?,
    val direction: Int?
) {
    /**
     * Arguments are passed by position, so they must stay in the entity constructor's order; only
     * payedAt changes type, through toTimestamp.
     */
    fun toEntity() = UserPingPingCouponEntity(
        id,
        userId,
        name,
        price,
        lender,
        lenderName,
        lenderAvatar,
        lenderCode,
        totalRepayment,
        repaid,
        status,
        payedAt.toTimestamp(),
        direction
    )
}
