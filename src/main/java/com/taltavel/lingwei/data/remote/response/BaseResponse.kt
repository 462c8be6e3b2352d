package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

/** The server's envelope: code 200 is success, data the payload. */
@Serializable
data class BaseResponse<T>(
    val code: Int,
    val message: String,
    val data: T? = null
)
