package com.taltavel.lingwei.ui.components

import android.net.Uri

/**
 * localUri may be null. uploadStatus starts at Idle unless given.
 */
data class TMediaItem(
    val localUri: Uri? = null,
    val type: MediaType,
    val uploadStatus: UploadStatus = UploadStatus.Idle
)

/**
 * The name WechatMomentsRelease uses for the same item.
 */
typealias MediaItem = TMediaItem
