/*
 * Pairs a Long id with a Double division, both encoded as serialized fields.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class AdminDivisionRequest(
    val id:Long,
    val division: Double
)
