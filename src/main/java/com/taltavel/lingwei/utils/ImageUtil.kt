/*
 * Shrinks an image behind a content Uri so its longest side is at most maxWidth pixels, writes it
 * as a JPEG into the cache directory or a given folder, and returns that file, or null on failure.
 * compressImage chooses the ImageDecoder path on API 28 and above and the BitmapFactory path below
 * it. The legacy path opens the Uri three times: once for bounds, once to decode with a
 * power-of-two sample size, and once in rotateBitmapByExif for the EXIF orientation. Both paths
 * end with scaleBitmap for the exact size, then compress and recycle.
 */
package com.taltavel.lingwei.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageUtil {
    suspend fun compressImage(
        context: Context,
        imageUri: Uri,
        maxWidth: Int = 800,
        quality: Int = 85,
    ): File? {
        // API 28 is the first level where ImageDecoder is available.
        return if (Build.VERSION.SDK_INT >= 28) {
            compressImageFromUri(
                context,
                imageUri,
                maxWidth,
                quality
            )
        } else {
            compressImageFromUriLegacy(
                context,
                imageUri,
                maxWidth,
                quality
            )
        }
    }

    /**
     * 通过 ContentResolver 读取图片，使用 BitmapFactory 按采样率解码，
     * 根据 EXIF 方向旋转并缩放后压缩保存为 JPEG，失败时返回 null。
     */
    suspend fun compressImageFromUriLegacy(
        context: Context,
        imageUri: Uri,
        maxWidth: Int = 800,
        quality: Int = 85,
        outputDir: File = context.cacheDir,
    ): File? = withContext(Dispatchers.IO) {
        // Any exception becomes null, including the non-null assertion on a failed decode; a null
        // stream from openInputStream also yields null.
        return@withContext try {
            context.contentResolver.openInputStream(imageUri)?.use { inputStream ->
                // First decode with inJustDecodeBounds=true to check dimensions
                val boundsOptions = BitmapFactory.Options().apply {
                    // Bounds-only decoding fills outWidth and outHeight without allocating pixels
                    // and returns null.
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeStream(inputStream, null, boundsOptions)

                // Calculate inSampleSize
                val sampleSize = calculateInSampleSize(boundsOptions, maxWidth)

                // Decode bitmap with inSampleSize set
                val options = BitmapFactory.Options().apply {
                    // Example: a 4000x3000 image with maxWidth 800 gets sample size 2, decodes to
                    // 2000x1500, and scaleBitmap then brings it to 800x600.
                    inSampleSize = sampleSize
                    // The JPEG output has no alpha, so the format without an alpha channel loses
                    // nothing.
                    inPreferredConfig = Bitmap.Config.RGB_565 // 减少内存使用
                }

                // The first stream was consumed by the bounds pass, so a fresh stream is needed
                // for the real decode.
                context.contentResolver.openInputStream(imageUri)?.use { decodeStream ->
                    val bitmap = BitmapFactory.decodeStream(decodeStream, null, options)!!

                    // Handle EXIF orientation
                    val rotatedBitmap = rotateBitmapByExif(context, imageUri, bitmap)

                    // Scale to exact size if needed
                    val finalBitmap = scaleBitmap(rotatedBitmap, maxWidth)

                    // Compress and save
                    val outputFile = File(outputDir, "compressed_${System.currentTimeMillis()}.jpg")
                    FileOutputStream(outputFile).use { outputStream ->
                        finalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                    }

                    // Recycle bitmaps
                    if (rotatedBitmap != finalBitmap) {
                        // Skipped when scaleBitmap returned its input unchanged, since that bitmap
                        // is recycled on the next line.
                        rotatedBitmap.recycle()
                    }
                    // The pixels are no longer needed once they are written to the file.
                    finalBitmap.recycle()

                    outputFile
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // 根据目标最大边长计算采样率
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqMaxPx: Int
    ): Int {
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        // Below the limit on both sides the image is decoded at full size.
        if (height > reqMaxPx || width > reqMaxPx) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqMaxPx &&
                (halfWidth / inSampleSize) >= reqMaxPx
            ) {
                // The loop doubles while both halved sides stay at or above the limit, so sampling
                // never makes either side smaller than reqMaxPx. For 1000x900 with 800 the halves
                // are 500 and 450, the loop never runs, and the result is 1.
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    private fun rotateBitmapByExif(context: Context, uri: Uri, bitmap: Bitmap): Bitmap {
        // If the stream cannot be opened, the bitmap is returned unrotated.
        context.contentResolver.openInputStream(uri)?.let { inputStream ->
            val exif = ExifInterface(inputStream)
            // A missing orientation tag defaults to normal, which gives an angle of 0.
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )

            // Mirrored, transposed and transversed orientations also fall to 0, so they are left
            // as they are.
            val rotationAngle = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
            // 关闭流
            inputStream.close()
            if (rotationAngle != 0) {
                val matrix = Matrix().apply { postRotate(rotationAngle.toFloat()) }
                // For 90 and 270 degrees, width and height swap in the new bitmap, and filtering
                // smooths the resampled pixels.
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
        }
        return bitmap
    }

    /**
     * 使用 ImageDecoder（API 28+）解码图片，缩放后压缩保存为 JPEG，失败时返回 null。
     */
    suspend fun compressImageFromUri(
        context: Context,
        imageUri: Uri,
        maxWidth: Int = 800,
        quality: Int = 85,
        outputDir: File = context.cacheDir,
    ): File? = withContext(Dispatchers.IO) {
        return@withContext try {
            val source = ImageDecoder.createSource(context.contentResolver, imageUri)
            // The header listener runs before pixels are decoded, so setting the target size here
            // avoids ever allocating the full-size image.
            val bitmap = ImageDecoder.decodeBitmap(source) { decoder, info, _ ->
                // 强制解码到最大边为 maxWidth
                val size = info.size
                val largestSide = max(size.width, size.height)
                if (largestSide > maxWidth) {
                    // Example: for 4000x3000 with maxWidth 800, the ratio is 0.2 and the target is
                    // 800x600.
                    val ratio = maxWidth.toFloat() / largestSide
                    // coerceAtLeast(1) keeps extreme aspect ratios valid; 10000x2 would otherwise
                    // round its height down to 0.
                    decoder.setTargetSize(
                        (size.width * ratio).toInt().coerceAtLeast(1),
                        (size.height * ratio).toInt().coerceAtLeast(1)
                    )
                }
            }

            // 生成缩放后的 Bitmap
            val finalBitmap = scaleBitmap(bitmap, maxWidth)

            // 保存到文件
            val outputFile = File(outputDir, "compressed_${System.currentTimeMillis()}.jpg")
            FileOutputStream(outputFile).use { outputStream ->
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            }

            // 回收内存
            if (bitmap != finalBitmap) {
                // When the decoder already hit the target size, scaleBitmap returns the same
                // bitmap, and only finalBitmap is recycled.
                bitmap.recycle()
            }
            finalBitmap.recycle()

            outputFile
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 缩放为指定最大边长的位图（保持宽高比）。
     *
     * @param bitmap            原始位图
     * @param maxSideLength     目标最大边长
     * @return                  缩放后的位图（无需缩放时返回原位图）
     */
    private fun scaleBitmap(
        bitmap: Bitmap,
        maxSideLength: Int
    ): Bitmap {
        // maxWidth of 0 or less throws here, and the callers' catch turns that into a null result.
        require(maxSideLength > 0) { "maxSideLength must be positive" }

        val width = bitmap.width
        val height = bitmap.height
        // The input itself is returned, which lets callers compare it against the result to decide
        // what to recycle.
        if (width <= maxSideLength && height <= maxSideLength) return bitmap

        // The ratio comes from the longer side, so that side becomes exactly maxSideLength after
        // truncation; 1200x900 with 800 gives about 0.667 and 800x600.
        val ratio = maxSideLength.toFloat() / max(width, height)
        return Bitmap.createScaledBitmap(
            bitmap,
            (width * ratio).toInt().coerceAtLeast(1),
            (height * ratio).toInt().coerceAtLeast(1),
            true
        )
    }
}
