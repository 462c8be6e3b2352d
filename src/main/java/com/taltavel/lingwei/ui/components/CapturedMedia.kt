/*
 * Models a captured photo or video by its Uri; a video also records its duration in milliseconds.
 */
package com.taltavel.lingwei.ui.components

import android.net.Uri

sealed interface CapturedMedia {
    data class Photo(
        val uri: Uri
    ) : CapturedMedia

    data class Video(
        val uri: Uri,
        val durationMs: Long
    ) : CapturedMedia
}
