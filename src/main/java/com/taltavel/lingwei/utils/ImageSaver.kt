/*
 * Saves images into the device's shared Pictures collection through MediaStore, either from a
 * Bitmap or from a URL. The URL methods load the image with Coil on the IO dispatcher, turn the
 * drawable into a Bitmap and pass it to saveBitmapToGallery. That method inserts a MediaStore row
 * and streams the compressed bytes into it. The MIME type picks both the file extension and the
 * compression format through matching case-insensitive when blocks. The public methods report
 * failure as false rather than throwing.
 */
package com.taltavel.lingwei.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.OutputStream
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object ImageSaver {

    suspend fun saveUrlToGallery(
        context: Context,
        imageUrl: String,
        folderName: String = "IM",
        displayNamePrefix: String = "im_",
        mimeType: String = "image/jpeg"
    ): Boolean {
        // A failed load yields null and returns false, and any exception from loading or saving is
        // printed and also becomes false.
        try {
            val bitmap = fetchBitmapFromUrl(context, imageUrl) ?: return false
            return saveBitmapToGallery(context, bitmap, folderName, displayNamePrefix, mimeType)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    suspend fun saveUrlImageToGallery(
        context: Context,
        imageUrl: String,
        folderName: String = "IM",
        displayNamePrefix: String = "im_",
        mimeType: String = "image/jpeg"
    ): Boolean {
        // Follows the same load-then-save path as saveUrlToGallery, with the same defaults and
        // failure handling.
        try {
            val bitmap = fetchBitmapFromUrl(context, imageUrl) ?: return false
            return saveBitmapToGallery(context, bitmap, folderName, displayNamePrefix, mimeType)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    private suspend fun fetchBitmapFromUrl(context: Context, url: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            val loader = ImageLoader(context)
            val request = ImageRequest.Builder(context)
                .data(url)
                .build()
            val result = loader.execute(request)
            // Any result other than SuccessResult, such as an error, gives null, so callers return
            // false.
            if (result is SuccessResult) result.drawable.toBitmap() else null
        }
    }

    suspend fun saveBitmapToGallery(
        context: Context,
        bitmap: Bitmap,
        folderName: String = "IM",
        displayNamePrefix: String = "im_",
        mimeType: String = "image/jpeg"
    ): Boolean {
        try {
            val resolver: ContentResolver = context.contentResolver
            // Names have one-second resolution, so with the defaults and image/png the name is im_
            // plus the yyyyMMdd_HHmmss stamp plus .png.
            val timeTag = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss"))
            val fileName = "$displayNamePrefix$timeTag.${getFileExtension(mimeType)}"

            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                // RELATIVE_PATH is set only on Android Q and later, so on older versions
                // folderName has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folderName)
                }
            }

            val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val uri: Uri? = resolver.insert(collection, contentValues)
            if (uri != null) {
                // use closes the stream after compressing, even if compress throws.
                resolver.openOutputStream(uri)?.use { output ->
                    output.writeBitmap(bitmap, mimeType)
                }
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun getFileExtension(mimeType: String): String {
        // Lowercasing maps IMAGE/PNG to png, and any type other than png or webp, for example
        // image/gif, falls back to jpg.
        return when (mimeType.lowercase()) {
            "image/png" -> "png"
            "image/webp" -> "webp"
            else -> "jpg"
        }
    }

    private fun OutputStream.writeBitmap(bitmap: Bitmap, mimeType: String) {
        // These branches mirror getFileExtension, so the encoded bytes match the file extension,
        // and PNG is written at quality 100 while WEBP and JPEG use 90.
        when (mimeType.lowercase()) {
            "image/png" -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, this)
            "image/webp" -> bitmap.compress(Bitmap.CompressFormat.WEBP, 90, this)
            else -> bitmap.compress(Bitmap.CompressFormat.JPEG, 90, this)
        }
    }
}
