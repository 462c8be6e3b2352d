package com.taltavel.lingwei.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * The display name the provider gives for the Uri, else the Uri's last path segment.
 */
fun getFileNameFromUri(context: Context, uri: Uri): String {
    context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst() && !cursor.isNull(0)) {
            val name = cursor.getString(0)
            if (!name.isNullOrBlank()) return name
        }
    }
    return uri.lastPathSegment?.substringAfterLast('/') ?: "file_${System.currentTimeMillis()}"
}

/**
 * Copies the Uri's content into a file of the cache folder under its own name; null when the
 * content cannot be opened.
 */
fun Uri.toFile(context: Context): File? {
    if (scheme == "file") return path?.let { File(it) }
    val name = File(getFileNameFromUri(context, this)).name
    val file = File(context.cacheDir, "${System.currentTimeMillis()}_$name")
    val input = context.contentResolver.openInputStream(this) ?: return null
    input.use { source ->
        file.outputStream().use { output -> source.copyTo(output) }
    }
    return file
}
