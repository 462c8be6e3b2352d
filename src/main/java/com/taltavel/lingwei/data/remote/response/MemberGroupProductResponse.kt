package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

/**
 *  {
 *         "id": 1,
 *         "name": "白银会员",
 *         "price": 188.0,
 *         "durationDays": 365,
 *         "upperLimit": 2000
 *     }
 */
@Serializable
data class MemberGroupProductResponse(
    val id: Long,
    val name: String,
    val price: Double,
    val durationDays: Int,
    val upperLimit: Int,
)
