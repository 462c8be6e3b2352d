/*
 * Serializable data holder for an id, user id, remark text and integer status.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class ApplyVerifyRequest(
    val id: Long,
    val userId: Long,
    val remark: String,
    val status: Int,
)
