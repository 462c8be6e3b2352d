/*
 * Serializable payload holding one non-null refreshToken string, encoded under that property name.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenRequest(
    val refreshToken: String
)
