/*
 * Serializable description of a file attachment: only fileKey is required, while name, thumbnail
 * key, duration, size and type default to null.
 */
package com.taltavel.lingwei.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class FileMessage(
    val name: String? = null,

    val fileKey: String, // 核心字段：文件的唯一 Key
    val thumbnailUrl: String? = null,  // 封面/缩略图 Key
    val duration: Long? = null,        // 时长
    val size: Long? = null,            // 文件大小
    val type: String? = null           // 文件类型
)
