/*
 * Stands in for the app's backend, which can't be had here: file upload (UploadService, no Bearer
 * token), the uploaded files served back at their URL without auth, and the public-IP lookup the
 * app's AdRiskCollector makes (answered with the caller's address).
 */
package com.taltavel.stubserver

import com.taltavel.lingwei.data.remote.api.MessageFile
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.awt.Image
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URLConnection
import java.net.URLEncoder
import javax.imageio.ImageIO

/**
 * Keeps uploaded files in the server state and serves them back: both upload routes store the
 * first multipart part named "file", rejecting it if empty, and answer with a URL from urlOf,
 * whose id and encoded name the files route checks before returning the bytes. With compress=true
 * a JPEG or PNG whose longest side exceeds 1080 is scaled down to that side, so 4000×3000 becomes
 * 1080×810.
 */
object FileRoutes {
    /** Longest side of an image uploaded with compress=true. */
    private const val COMPRESSED_SIDE = 1080

    fun install(routes: Routes) {
        routes.post("auth/upload", auth = false) { call ->
            val model = call.query("model") ?: "file"
            val file = upload(call, model, call.query("compress").toBoolean())
            Wire.ok(urlOf(call.origin(), file))
        }

        routes.post("auth/upload/message", auth = false) { call ->
            val file = upload(call, "message", false)
            Wire.ok(MessageFile.serializer(), MessageFile(urlOf(call.origin(), file), null))
        }

        routes.get("files/{id}/{name}", auth = false) { call ->
            val file = call.server.state.files[call.pathLong("id")]
            if (file == null || file.name != call.vars["name"]) throw ApiError(404, "文件不存在", 404)
            MockResponse().setHeader("Content-Type", file.contentType).setBody(Buffer().write(file.bytes))
        }
    }

    fun urlOf(origin: String, file: StoredFile): String =
        "$origin/apichat-v3/files/${file.id}/${URLEncoder.encode(file.name, "UTF-8").replace("+", "%20")}"

    /** Reads the multipart part named "file" and keeps it. */
    private fun upload(call: Call, model: String, compress: Boolean): StoredFile {
        val boundary = call.request.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
            ?: throw ApiError(400, "需要 multipart/form-data 上传")
        MultipartReader(call.request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                if (Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) != "file") continue
                val name = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                    ?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: "file"
                val type = part.headers["Content-Type"]?.takeIf { it != "application/octet-stream" }
                    ?: URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"
                var bytes = part.body.readByteArray()
                if (bytes.isEmpty()) throw ApiError(400, "文件为空")
                if (compress) bytes = shrink(bytes, name) ?: bytes
                return call.server.state.storeFile(name, type, model, bytes)
            }
        }
        throw ApiError(400, "缺少文件")
    }

    /** An image larger than COMPRESSED_SIDE scaled down in its own format; null if not such an image. */
    private fun shrink(bytes: ByteArray, name: String): ByteArray? {
        val format = when (name.substringAfterLast('.', "").lowercase()) {
            "jpg", "jpeg" -> "jpg"
            "png" -> "png"
            else -> return null
        }
        val image = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull() ?: return null
        val side = maxOf(image.width, image.height)
        if (side <= COMPRESSED_SIDE) return null
        val w = image.width * COMPRESSED_SIDE / side
        val h = image.height * COMPRESSED_SIDE / side
        val type = if (format == "png") BufferedImage.TYPE_INT_ARGB else BufferedImage.TYPE_INT_RGB
        val scaled = BufferedImage(w, h, type)
        scaled.createGraphics().apply {
            drawImage(image.getScaledInstance(w, h, Image.SCALE_SMOOTH), 0, 0, null)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(scaled, format, it) }.toByteArray()
    }
}
