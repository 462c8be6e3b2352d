/*
 * Wraps a single authCode string, which kotlinx.serialization encodes under that same key.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class AlipayAuthorizationRequest(
    val authCode:String
)
