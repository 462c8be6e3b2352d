package com.taltavel.lingwei.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.IOException
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object FileUtil {

    /** A byte count as text: 512 B, 1.5 KB, 2.3 MB, 1.1 GB. */
    fun formatBitRate(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = bytes / 1024.0
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.getDefault(), "%.1f %s", value, units[unit])
    }

    fun getMimeType(context: Context, uri: Uri): String? {
        if (uri.scheme == "content") return context.contentResolver.getType(uri)
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension?.lowercase())
    }

    /** Copies the Uri's content into the cache folder; throws when there is nothing to copy. */
    fun uriToFile(context: Context, uri: Uri?): File =
        uri?.toFile(context) ?: throw IOException("无法读取文件: $uri")

    /** The Uri's content as multipart field "file"; null when it cannot be read. */
    fun uriToMultiPart(context: Context, uri: Uri): MultipartBody.Part? {
        val file = uri.toFile(context) ?: return null
        val mimeType = getMimeType(context, uri) ?: "application/octet-stream"
        return MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(mimeType.toMediaTypeOrNull()))
    }

    /** The file as multipart field "file"; null when it does not exist. */
    fun uriToMultiPart(file: File): MultipartBody.Part? {
        if (!file.exists()) return null
        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(file.extension.lowercase()) ?: "application/octet-stream"
        return MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(mimeType.toMediaTypeOrNull()))
    }

    /** Saves the bitmap as a JPEG (quality 80) named [name].jpg in the cache folder. */
    fun saveAndCompressThumbnail(context: Context, bitmap: Bitmap, name: String): File? = try {
        val file = File(context.cacheDir, "$name.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        file
    } catch (e: Exception) {
        Logger.e("FileUtil", "保存缩略图失败", e)
        null
    }
}
