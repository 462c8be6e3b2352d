/*
 * Holds one record decoded by kotlinx.serialization, carrying user details, an integer status, a
 * message id and optional exclusive fields.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

/**
 * Fields with null defaults may be absent from the input; a missing field without a default makes
 * decoding throw.
 */
@Serializable
data class RedEnvelopeResponse(
    val id: Long,
    val userId: Long,
    val avatar: String,
    val nickname: String,
    val status: Int,
    val remark: String? = null,
    val messageId: Long,
    val messageContent: String? = null,
    val exclusiveId: Long? = null,
    val exclusiveName: String? = null,
    val exclusiveAvatar: String? = null
)
