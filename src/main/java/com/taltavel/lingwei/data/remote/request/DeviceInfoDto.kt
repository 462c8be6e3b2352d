package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

/**
 * DTO for device information to be sent to the backend.
 */
@Serializable
data class DeviceInfoDto(
    val sdkInt: Int,
    val brand: String,
    val model: String,
    val manufacturer: String
)
