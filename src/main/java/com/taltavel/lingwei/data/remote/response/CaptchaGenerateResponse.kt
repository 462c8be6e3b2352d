package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

/**
 * A picture captcha: captchaImage is the Base64 image, captchaKey goes back with the typed answer.
 */
@Serializable
data class CaptchaGenerateResponse(
    val captchaImage: String,
    val captchaKey: String
)
