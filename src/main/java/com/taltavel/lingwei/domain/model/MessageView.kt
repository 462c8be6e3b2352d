/*
 * Holds one message with sender, media and status data, serializable with kotlinx.serialization,
 * plus helpers that test a two-minute age window, choose an image path and parse the content as a
 * business card.
 */
package com.taltavel.lingwei.domain.model

import com.taltavel.lingwei.utils.Logger
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@Serializable
data class MessageView(
    val id: Long,
    val senderId: Long,
    val avatarUrl: String,
    val name: String,
    val content: String,
    val duration: Int,
    val contentType: MessageContentType,
    val isSelf: Boolean,
    val status: MessageStatus,
    val withdrawnStatus: WithdrawnStatus = WithdrawnStatus.NO,
    val lastUpdated: Long,
    val recallOperatorId: Long? = null,
    val recallOperatorName: String? = null,
    val isSelfWithdrawn: Boolean,
    val mediaPath: String? = null,  // 服务器上的媒体路径
    val localMediaPath: String? = null,  // 本地媒体路径
    val thumbnailUrl: String? = null,  // 服务器上的缩略图路径
    val localThumbnailPath: String? = null,  // 本地缩略图路径
    val mediaSize: Long? = null,    // 媒体文件大小
    val uploadProgress: Int = 0,    // 上传进度
) {
    /**
     * True while lastUpdated is no more than 120,000 ms before now, e.g. 90 s ago gives true, 121
     * s ago false.
     */
    fun isRevoke(): Boolean = System.currentTimeMillis() - lastUpdated <= 120 * 1000

    /**
     * 获取用于显示的图片路径
     * 当 mediaPath 不存在时，使用 localMediaPath
     */
    fun displayImageUrl(): String? {
        return when {
            // Blank paths count as missing, so a blank server path falls through to the local one.
            !mediaPath.isNullOrBlank() -> mediaPath
            !localMediaPath.isNullOrBlank() -> localMediaPath
            else -> null
        }
    }

    fun formatBusinessCard(): BusinessCard? {
        val json = Json {
            ignoreUnknownKeys = true // 忽略未知字段
        }
        return try {
            // A JSON null yields null; malformed content is logged and also yields null.
            json.decodeFromString<BusinessCard?>(content)
        } catch (e: Exception) {
            Logger.e("json", "格式化json失败", e)
            null
        }
    }
}
