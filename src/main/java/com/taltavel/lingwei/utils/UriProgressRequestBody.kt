/*
 * Sends a content Uri's bytes as an OkHttp request body, copying them in 8 KB chunks and reporting
 * progress after each chunk. The length comes from the provider's SIZE column.
 */
package com.taltavel.lingwei.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * A request body read from a content Uri, reporting the sent fraction (0..1) like
 * ProgressRequestBody does for files.
 */
class UriProgressRequestBody(
    private val context: Context,
    private val uri: Uri,
    private val contentType: MediaType?,
    private val onProgress: (Float) -> Unit
) : RequestBody() {

    override fun contentType() = contentType

    /**
     * The provider is queried again on every call; OkHttp reads -1 as an unknown length.
     */
    override fun contentLength(): Long {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getLong(0)
        }
        return -1L
    }

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        context.contentResolver.openInputStream(uri)?.use { input ->
            val buffer = ByteArray(8192)
            var uploaded = 0L
            var read: Int
            while (input.read(buffer).also { read = it } != -1) {
                sink.write(buffer, 0, read)
                uploaded += read
                // Progress is reported only when the size is known. For example, a 20000-byte file
                // gives about 0.41, 0.82 and then 1.0; coerceIn keeps the value at most 1 if more
                // bytes arrive than reported. If the stream cannot be opened, nothing is written.
                if (total > 0) onProgress((uploaded.toFloat() / total).coerceIn(0f, 1f))
            }
        }
    }
}
