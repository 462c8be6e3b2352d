/*
 * Reads a first frame and its metadata from a local video Uri with MediaMetadataRetriever. Any
 * failure is logged and yields null.
 */
package com.taltavel.lingwei.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri

/**
 * First frame and size of a local video, read before it is uploaded.
 */
object VideoPreviewHelper {

    data class VideoPreviewMetadata(
        val thumbnail: Bitmap,
        val width: Int,
        val height: Int,
        val duration: Long
    )

    /** Null when the video cannot be read or has no frame. */
    fun generateLocalPreview(context: Context, uri: Uri): VideoPreviewMetadata? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            // Takes the sync frame closest to time 0, which is fast to decode; a null frame
            // returns null, and the finally block still runs.
            val frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                ?: return null
            // When the width or height metadata is missing or not a number, the decoded frame's
            // own size is used instead.
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                ?.toIntOrNull() ?: frame.width
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                ?.toIntOrNull() ?: frame.height
            // Duration is in milliseconds, with 0 when it is missing or unreadable.
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull() ?: 0L
            VideoPreviewMetadata(frame, width, height, duration)
        } catch (e: Exception) {
            Logger.e("VideoPreviewHelper", "生成视频预览失败", e)
            null
        } finally {
            // Runs on every exit path, including the early return and the catch, so the retriever
            // is always released.
            retriever.release()
        }
    }
}
