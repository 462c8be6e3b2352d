/*
 * Bundles a mobile number with a captcha answer and its key for a forgot-password SMS request.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

/**
 * Serialized fields take the property names as written.
 */
@Serializable
data class ForgotPasswordSmsRequest(val mobile: String, val captcha: String, val captchaKey: String)
