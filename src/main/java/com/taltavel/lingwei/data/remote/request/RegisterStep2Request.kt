/*
 * Serializable payload pairing a token with an smsCode; both are required non-null strings.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class RegisterStep2Request(
    val token: String,
    val smsCode: String
)
