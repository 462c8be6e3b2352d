/*
 * Streams a file as an OkHttp request body through a FileInputStream, writing each buffer to the
 * sink and reporting progress after it; the media type is parsed from the MIME string, and an
 * unparseable string gives null.
 */
package com.taltavel.lingwei.utils

import java.io.File
import java.io.FileInputStream
import kotlin.io.use
import kotlin.ranges.coerceIn
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBodyEx(
    private val file: File,
    private val mimeType: String,
    private val progressCallback: (Float) -> Unit
) : RequestBody() {

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 8192
    }

    override fun contentType() = mimeType.toMediaTypeOrNull()

    override fun contentLength() = file.length()

    override fun writeTo(sink: BufferedSink) {
        FileInputStream(file).use { fis ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            var bytesRead: Int
            var uploaded = 0L

            while (fis.read(buffer).also { bytesRead = it } != -1) {
                sink.write(buffer, 0, bytesRead)
                uploaded += bytesRead

                // The length is read again for each chunk; clamping keeps the fraction in 0..1
                // even when that length is below the bytes already written, so 9000 over 8192
                // reports 1.0.
                val progress = uploaded.toFloat() / file.length()
                progressCallback(progress.coerceIn(0f, 1f))
            }
        }
    }
}
