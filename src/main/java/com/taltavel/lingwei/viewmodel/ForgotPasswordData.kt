/*
 * Immutable form state whose fields all default to empty strings or zero, so
 * `ForgotPasswordData()` starts blank.
 */
package com.taltavel.lingwei.viewmodel

data class ForgotPasswordData(
    val phoneNumber: String = "",
    val captcha: String = "",
    val smsCaptcha: String = "",
    val password: String = "",
    val password2: String = "",
    val captchaImage: String = "",
    val captchaKey: String = "",
    val countdown: Int = 0,
)
