/*
 * Serializable login body of phone and password; device info may be left out and then defaults to
 * null.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val phone: String,
    val password: String,
    val deviceInfo: DeviceInfoDto? = null
)
