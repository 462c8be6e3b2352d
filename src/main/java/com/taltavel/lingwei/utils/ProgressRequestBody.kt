/*
 * Streams a file as an OkHttp request body in chunks of up to 8192 bytes, reporting progress as a
 * fraction of the file's length after each chunk.
 */
package com.taltavel.lingwei.utils

import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.buffer
import okio.source

class ProgressRequestBody(
    private val file: File,
    private val contentType: MediaType?,
    private val progressCallback: (Float) -> Unit
) : RequestBody() {

    override fun contentType() = contentType

    override fun contentLength() = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = file.length()

        file.source().buffer().use { source ->
            var uploaded = 0L
            var read: Long

            while (source.read(sink.buffer, 8192L).also {
                    read = it
                } != -1L) {

                // Flushing after every read pushes the chunk downstream before progress is
                // reported, so the fraction follows bytes written rather than bytes buffered.
                sink.flush()

                uploaded += read
                val progress = uploaded / total.toFloat()
                progressCallback(progress)
            }
        }
    }
}
