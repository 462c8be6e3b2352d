/*
 * Downloads an APK with OkHttp into a timestamped file in the app's cache and reports percent
 * progress while the bytes arrive. downloadApk gets a new path from getApkFile, streams the
 * response body into it, then calls validateApk, and deletes the file only if that check rejects
 * it. Every outcome, including a thrown exception, is returned as a Result.
 */
package com.taltavel.lingwei.utils

import android.content.Context
import android.content.pm.PackageManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class ApkDownloader(
    private val context: Context,
) {
    /**
     * Each timeout applies to one connect, read or write operation, not to the whole transfer, so
     * a slow but steady download can run longer than 60 seconds.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * 下载 APK 文件
     * @param url 下载链接
     * @param onProgress 下载进度回调 (0-100)
     * @return 下载成功返回文件对象，失败返回异常
     */
    suspend fun downloadApk(
        url: String,
        onProgress: (Float) -> Unit,
    ): Result<File> =
        withContext(Dispatchers.IO) {
            try {
                val request =
                    Request.Builder()
                        .url(url)
                        .header("User-Agent", "Android-App")
                        .build()

                okHttpClient.newCall(request).execute().use { response ->

                if (!response.isSuccessful) {
                    // A non-2xx status such as 404 becomes a failure whose message carries that
                    // code; the use block still closes the response.
                    return@withContext Result.failure(IOException("下载失败: ${response.code}"))
                }

                // OkHttp reports -1 when the server sends no length, and a null body gives 0; in
                // both cases the loop below writes the file but never calls onProgress.
                val contentLength = response.body?.contentLength() ?: 0
                val source = response.body?.byteStream() ?: return@withContext Result.failure(IOException("下载流为空"))

                val apkFile = getApkFile(context)

                // 删除旧文件
                if (apkFile.exists()) {
                    apkFile.delete()
                }

                FileOutputStream(apkFile).use { fos ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    var totalBytesRead = 0L

                    // onProgress runs on the IO dispatcher thread, once for each chunk of up to
                    // 8192 bytes, so a caller that updates UI must switch threads itself.
                    while (source.read(buffer).also { bytesRead = it } != -1) {
                        fos.write(buffer, 0, bytesRead)
                        totalBytesRead += bytesRead

                        // 计算并回调进度
                        if (contentLength > 0) {
                            // For example, 4096 of 8192 bytes gives 50f; coerceIn holds the value
                            // at 100 if the server sends more bytes than it declared.
                            val progress = (totalBytesRead.toFloat() / contentLength.toFloat()) * 100f
                            onProgress(progress.coerceIn(0f, 100f))
                        }
                    }
                }

                // 打印文件大小
                Logger.d("ApkDownloader", "Downloaded file size: ${apkFile.length()} bytes")

                // 验证文件
                if (validateApk(apkFile)) {
                    Result.success(apkFile)
                } else {
                    // 验证失败时删除文件
                    apkFile.delete()
                    Result.failure(IOException("APK文件验证失败"))
                }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * 验证 APK 文件有效性
     * 即使 PackageManager 无法解析，只要文件存在、可读且大小不为 0，也视为有效
     */
    fun validateApk(file: File): Boolean =
        try {
            // Only a missing, empty or unreadable file is rejected; a null parse result or an
            // exception during parsing still yields true.
            if (!file.exists() || file.length() == 0L) {
                Logger.d("ApkDownloader", "文件不存在或为空")
                false
            } else if (!file.canRead()) {
                Logger.d("ApkDownloader", "文件不可读")
                false
            } else {
                val packageInfo =
                    context.packageManager.getPackageArchiveInfo(
                        file.absolutePath,
                        PackageManager.GET_ACTIVITIES,
                    )

                // 如果 packageInfo 不为空，打印包名；如果为空，打印警告但不视为失败
                if (packageInfo != null) {
                    Logger.d("ApkDownloader", "APK 验证成功: ${packageInfo.packageName}")
                } else {
                    Logger.w("ApkDownloader", "getPackageArchiveInfo 返回 null，但文件存在。可能由于系统限制，尝试允许安装。文件大小: ${file.length()}")
                }

                // 只要文件存在且有内容，就返回 true，让安装器尝试安装
                true
            }
        } catch (e: Exception) {
            Logger.e("ApkDownloader", "APK 验证过程异常", e)
            // 验证过程异常时仍尝试安装
            true
        }

    /**
     * 获取 APK 文件路径
     */
    fun getApkFile(context: Context): File {
        // externalCacheDir is null when shared storage is unavailable, so the internal cache
        // directory is used instead.
        val appExtCacheDir = context.externalCacheDir ?: context.cacheDir
        Logger.d("ApkDownloader", appExtCacheDir.toString())
        val picDir = File(appExtCacheDir, "downloads")
        if (!picDir.exists()) {
            picDir.mkdirs()
        }
        val timeStamp =
            java.text.SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(java.util.Date())

        // The name has one-second resolution, so two calls within the same second return the same
        // path.
        return File(picDir, "update_$timeStamp.apk")
    }
}
