package com.taltavel.lingwei.utils

import android.net.Uri

/**
 * 文件信息类
 *
 * @property name 文件名称
 * @property size 文件大小（字节）
 * @property mimeType 文件 MIME 类型（如 "application/pdf"）
 * @property uri 文件的 Uri
 */
data class FileInfo(
    val name: String,
    val size: Long,
    val mimeType: String?,
    val uri: Uri
)
