/*
 * Serializable payload of three required strings: mobile, captcha and captchaKey, keyed by
 * property name.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class RegisterStep1Request(
    val mobile: String,
    val captcha: String,
    val captchaKey: String
)
