/*
 * Serializable body pairing a mobile number and captcha with the new password.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class ForgotPasswordRequest(
    val mobile: String,
    val captcha: String,
    val password: String
)
