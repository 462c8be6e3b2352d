/*
 * Wraps a content Uri as a multipart form part named "file" whose body reports upload progress
 * through onProgress. The MIME type is guessed from the Uri string's extension, falling back to
 * application/octet-stream when no case matches.
 */
@file:JvmName("CreateProgressUriPartKt")

package com.taltavel.lingwei.utils

import android.content.Context
import android.net.Uri
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody

fun createProgressUriPart(
    context: Context,
    uri: Uri,
    fileName: String,
    onProgress: (Float) -> Unit
): MultipartBody.Part {
    val mimeType = uri.toString().getMimeType()
        ?.toMediaTypeOrNull()
        ?: "application/octet-stream".toMediaTypeOrNull()

    val requestBody = UriProgressRequestBody(
        context = context,
        uri = uri,
        contentType = mimeType,
        onProgress = onProgress
    )

    return MultipartBody.Part.createFormData(
        name = "file",
        filename = fileName,
        body = requestBody
    )
}

private fun String.getMimeType(): String? {
    return when {
        endsWith(".jpg", true) || endsWith(".jpeg", true) -> "image/jpeg"
        endsWith(".png", true) -> "image/png"
        endsWith(".gif", true) -> "image/gif"
        endsWith(".mp4", true) -> "video/mp4"
        // Both audio extensions map to audio/mpeg; any other extension, or a Uri ending in a
        // numeric id with no extension, returns null.
        endsWith(".aac", true) || endsWith(".mp3", true) -> "audio/mpeg"
        else -> null
    }
}
