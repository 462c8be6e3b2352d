/*
 * Carries one member product decoded from a remote response by kotlinx.serialization.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

/**
 * No field has a default value, so decoding fails if any key is missing.
 */
@Serializable
data class MemberProductResponse(
    val id: Long,
    val name: String,
    val price: Double,
    val durationDays: Int,
    val description: String,
    val successDescription: String,
    val isActivated: Boolean
)
