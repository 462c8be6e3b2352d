/*
 * Streams an InputStream as an OkHttp request body, passing the given content type and length
 * through.
 */
package com.taltavel.lingwei.data.remote.api

import java.io.InputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class InputStreamRequestBody(
    private val inputStream: InputStream,
    contentType: String? = null,
    private val contentLength: Long = -1,
) : RequestBody() {

    // 构造时解析 contentType，无效或为空时为 null
    private val mediaType = contentType?.toMediaTypeOrNull()

    override fun contentType(): MediaType? = mediaType

    /**
     * The default of -1 tells OkHttp the length is unknown.
     */
    override fun contentLength(): Long = contentLength

    /**
     * The stream is consumed once, so OkHttp must not send this body twice.
     */
    override fun isOneShot(): Boolean = true

    override fun writeTo(sink: BufferedSink) {
        sink.writeAll(inputStream.source())
    }
}
