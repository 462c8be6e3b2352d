/*
 * Serializable record of one prop; a missing description decodes to null through its default.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class PropResponse(
    val id: Long,
    val icon: String,
    val title: String,
    val price: Double,
    val description: String? = null,
    val deadline: Int
)
