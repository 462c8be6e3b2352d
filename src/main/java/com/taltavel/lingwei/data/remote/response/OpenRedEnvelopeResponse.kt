/*
 * Result of opening a red envelope; messageContent is null when the key is absent.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class OpenRedEnvelopeResponse(
    val messageContent: String? = null,
)
