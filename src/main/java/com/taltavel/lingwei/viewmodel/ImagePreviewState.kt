/*
 * Preview target: an optional message id and an image URL, empty by default.
 */
package com.taltavel.lingwei.viewmodel

data class ImagePreviewState(
    val messageId: Long? = null,
    val imageUrl: String = ""
)
