package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

/**
 * An image captcha: captchaImage is the picture as a Base64 string (shown by LoadBase64Image),
 * captchaKey names it when the typed answer is sent back.
 */
@Serializable
data class CaptchaGenerateResponse(
    val captchaKey: String,
    val captchaImage: String
)
