/*
 * Bundles registration fields for kotlinx.serialization; only avatar may be null.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

/**
 * No field has a default, so each must be passed.
 */
@Serializable
data class UserRegisterRequest(
    val token: String,
    val password: String,
    val nickname: String,
    val avatar: String?
)
