/*
 * Serializable request body naming the red envelope to open by rid, together with its message ID.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class OpenRedEnvelopeRequest(
    val rid: Long,
    val messageId: Long
)
