/*
 * Downloads an APK through the system DownloadManager into the public Downloads folder. When the
 * completion broadcast for that download ID arrives, it checks the file twice, at once and again
 * after 2 seconds, for at least 10 KB, then exposes it through a FileProvider Uri. installApk
 * hands such a Uri to the system installer. startDownload returns at once, and results reach the
 * caller only through the onDownloadComplete and onError callbacks.
 */
package com.taltavel.lingwei.utils

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import java.io.File

/**
 * 下载和安装工具类，封装下载、接收广播、生成 Uri、安装操作。
 * 使用时需注意：返回的 Uri 可能无法直接安装，请在上层做好提示或使用兼容方案。
 */
object DownloadInstallHelper {

    private const val TAG = "DownloadInstallHelper"
    /**
     * This default name is used to delete a stale copy, as the download target and to find the
     * finished file, so all three uses refer to the same file.
     */
    private const val INSTALL_APK_FILENAME = "app-update.apk"

    /**
     * 发起下载并等待下载完成。
     * @param context 上下文
     * @param downloadUrl APK 下载地址
     * @param onDownloadComplete 下载完成并生成 FileProvider Uri 后调用
     * @param onError 出现错误时调用，提供错误信息
     */
    fun startDownload(
        context: Context,
        downloadUrl: String,
        fileName: String = INSTALL_APK_FILENAME,
        onDownloadComplete: (Uri) -> Unit,
        onError: (String) -> Unit
    ) {
        Log.d(TAG, "🚀 开始下载流程")
        // An exception while deleting, enqueuing or registering goes to onError with its message;
        // failures found after registration are reported later by the receiver.
        try {
            // 删除上次残留的同名文件，避免下载管理器改名保存
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName).delete()
            // 创建下载请求
            val request = DownloadManager.Request(downloadUrl.toUri()).apply {
                setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    fileName
                )
                setTitle("正在下载更新")
                setDescription("请稍候...")
                setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                )
                // Metered and roaming networks are allowed, so the download is not held back
                // waiting for another connection.
                setAllowedOverMetered(true)
                setAllowedOverRoaming(true)
                setMimeType("application/vnd.android.package-archive")
            }
            val dm = context.getSystemService(
                Context.DOWNLOAD_SERVICE
            ) as DownloadManager
            // The returned ID is what the receiver compares against, because a DOWNLOAD_COMPLETE
            // broadcast is not limited to this download.
            val downloadId = dm.enqueue(request)
            Log.d(TAG, "下载任务 ID: $downloadId")

            // 注册下载完成广播
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(ctx: Context, intent: Intent) {
                    // A broadcast without the extra yields -1 and is ignored unless it equals
                    // downloadId.
                    val finishedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                    if (finishedId != downloadId) return

                    // 广播收到后立即解注册
                    try {
                        // Unregistering on the first matching broadcast stops the receiver from
                        // handling it again; any exception from unregistering is ignored.
                        ctx.unregisterReceiver(this)
                    } catch (_: Exception) {}

                    Log.d(TAG, "⬇️ 下载完成广播收到")

                    // 校验文件是否存在及大小
                    val file = File(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ),
                        fileName
                    )
                    if (!file.exists()) {
                        onError("下载的文件不存在")
                        return
                    }
                    val fileSize = file.length()
                    Log.d(TAG, "📦 文件大小: $fileSize bytes")
                    // The threshold is 10 * 1024 = 10240 bytes, so a 5000-byte file is reported as
                    // incomplete and no Uri is produced.
                    if (fileSize < 10 * 1024) {
                        onError("文件下载不完整")
                        return
                    }

                    // 延迟二次校验
                    Handler(Looper.getMainLooper()).postDelayed({
                        val file2 = File(
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS
                            ),
                            fileName
                        )
                        if (!file2.exists()) {
                            onError("文件不存在")
                            return@postDelayed
                        }
                        val size2 = file2.length()
                        Log.d(TAG, "📦 二次校验文件大小: $size2 bytes")
                        if (size2 < 10 * 1024) {
                            onError("文件异常：大小仅为 $size2 字节")
                            return@postDelayed
                        }

                        // 生成 FileProvider Uri
                        try {
                            // The authority is the package name plus ".fileprovider". It must
                            // match a manifest-declared FileProvider whose paths cover Downloads;
                            // otherwise getUriForFile throws and onError receives a fixed message.
                            val apkUri = FileProvider.getUriForFile(
                                ctx,
                                "${ctx.packageName}.fileprovider",
                                file2
                            )
                            Log.d(TAG, "✅ 生成 Uri 成功: $apkUri")
                            Log.d(TAG, "⚠️ 注意：部分机型可能无法直接通过 Uri 安装，UI 层需做好降级提示")

                            // 回调已经完成下载并生成 Uri
                            onDownloadComplete(apkUri)
                        } catch (ex: Exception) {
                            Log.e(TAG, "生成 Uri 失败", ex)
                            onError("生成安装路径失败")
                        }
                    }, 2000) // 延迟 2 秒后二次校验
                }
            }

            // 根据系统版本注册广播接收者
            val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            // From API 33 the export flag is passed explicitly, and RECEIVER_EXPORTED lets
            // broadcasts sent by the system download service reach this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                    receiver,
                    filter,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                @Suppress("UnspecifiedRegisterReceiverFlag")
                context.registerReceiver(receiver, filter)
            }
        } catch (e: Exception) {
            Log.e(TAG, "启动下载异常", e)
            onError("启动下载失败: ${e.message}")
        }
    }

    /**
     * 尝试触发系统安装器安装给定的 APK Uri。
     * @param context 上下文
     * @param apkUri FileProvider 生成的 APK Uri
     * @param onError 出现错误时调用（可选）
     */
    fun installApk(
        context: Context,
        apkUri: Uri,
        onError: ((String) -> Unit)? = null
    ) {
        Log.d(TAG, "🔍 准备安装检查...")
        Log.d(TAG, "🔗 APK Uri: $apkUri")
        try {
            // The read-URI grant lets the installer open the content Uri, and NEW_TASK allows
            // starting the activity from a non-Activity context.
            val install = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(
                    apkUri,
                    "application/vnd.android.package-archive"
                )
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // 查询是否有 Activity 能处理安装意图
            val pm: PackageManager = context.packageManager
            // A null result means no activity handles the APK type, which is reported through
            // onError instead of calling startActivity.
            val ri = pm.resolveActivity(install, 0)
            if (ri != null) {
                Log.d(TAG, "✅ 找到安装器: ${ri.activityInfo.packageName}")
                context.startActivity(install)
                Log.d(TAG, "✅ 安装意图已发送")
            } else {
                Log.e(TAG, "❌ 未找到系统安装器")
                onError?.invoke("未找到系统安装器")
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ 启动安装器失败", e)
            // 错误细分
            val msg = when {
                // Messages are matched by substring to pick a user-facing text; for example,
                // "Permission Denial" maps to the manual-install hint. A null message matches no
                // branch and yields "安装失败: null".
                e.message?.contains("No Activity found") == true ->
                    "未找到系统安装器"
                e.message?.contains("Permission Denial") == true ->
                    "权限不足，请手动安装"
                e.message?.contains("EACCES") == true ->
                    "文件访问权限被拒绝，请手动安装"
                else ->
                    "安装失败: ${e.message}"
            }
            onError?.invoke(msg)
        }
    }
}
