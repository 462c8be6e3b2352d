/*
 * Serializable video message: fileKey is required, the other fields default to null.
 */
package com.taltavel.lingwei.domain.model

import kotlinx.serialization.Serializable

@Serializable
// 视频消息
data class VideoMessage(
    val fileKey : String,
    val duration : Long? = null,
    val size : Long? = null,
    val type : String? = null
)
