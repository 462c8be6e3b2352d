package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

/**
 * 重置密码请求
 */
@Serializable
data class ResetPasswordRequest(
    val originalPassword: String,
    val newPassword: String
)
