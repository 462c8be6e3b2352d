/*
 * Holds the three ids a remote send-message call returns; none has a default.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class SendMessageResponse(
    val id: Long,
    val sequence: Long,
    val messageId: Long,
)
