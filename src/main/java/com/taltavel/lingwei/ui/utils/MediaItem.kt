/*
 * Media entries are either an image or a video, and each id defaults to its URL.
 */
package com.taltavel.lingwei.ui.utils

sealed interface MediaItem {
    val id: String
    data class Image(val url: String, override val id: String = url) : MediaItem
    data class Video(val url: String, override val id: String = url) : MediaItem
}
