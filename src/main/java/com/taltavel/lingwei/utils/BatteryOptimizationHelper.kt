/*
 * Checks whether the app is exempt from the system's battery optimization and, if not, shows a
 * dialog telling the user how to exempt it by hand. requestIgnoreBatteryOptimizations is the entry
 * point: it returns early when the exemption is already granted. Otherwise it builds the dialog
 * text from the app's label and the device maker, and the dialog's positive button opens the
 * system battery optimization settings list. Nothing is kept between calls, so each call queries
 * PowerManager again.
 */
package com.taltavel.lingwei.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.content.ContextCompat

object BatteryOptimizationHelper {
    /**
     * 判断是否已忽略电池优化
     */
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        Logger.d("BatteryOptimization", "判断BatteryOptimization")
        // Asks PowerManager about this app's own package name, so the answer covers only this
        // app's exemption.
        val powerManager = ContextCompat.getSystemService(context, PowerManager::class.java)!!
        val result: Boolean = powerManager.isIgnoringBatteryOptimizations(context.packageName)
        Logger.d("BatteryOptimization", "BatteryOptimization: $result")
        return result
    }

    /**
     * 请求忽略电池优化
     */
    fun requestIgnoreBatteryOptimizations(activity: Activity) {
        // 1. 先检查是否已经忽略
        if (isIgnoringBatteryOptimizations(activity)) {
            // Already exempt means no dialog, so calling this on every launch shows nothing once
            // the user has complied.
            return
        }

        // 2. Android 版本判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 及以上：直接弹窗指导
            showBatteryOptimizationGuideDialog(activity)
            return
        }

        // 3. Android 6 ~ 12：同样弹窗指导
        Logger.d("BatteryOptimization", "Android 6 ~ 12：可直接请求")
        // Below Android 13 the same guide dialog is shown, preceded only by this log line.
        showBatteryOptimizationGuideDialog(activity)
    }

    /**
     * 弹窗引导用户手动关闭电池优化
     */
    private fun showBatteryOptimizationGuideDialog(activity: Activity) {
        Logger.d("BatteryOptimization", "进入showBatteryOptimizationGuideDialog")
        val appName: String = getAppName(activity)
        // Lowercased so the contains checks below match however the maker string is capitalised.
        val manufacturer = Build.MANUFACTURER.lowercase()

        // 基础的导航说明
        var message = "为了确保消息及时送达，请手动关闭电池优化：\n\n" +
                "1. 在接下来的页面中找到 “$appName”\n" +
                "2. 选择 “不允许” 或 “不优化”"

        // 根据不同品牌系统，加注定制化提示
        when {
            // Only the first matching branch appends a hint; a maker matching none of them gets
            // the base message alone.
            manufacturer.contains("xiaomi") || manufacturer.contains("redmi") -> {
                message += "\n\n\uD83D\uDCA1 小米/红米用户：可能需额外开启「自启动」和「后台弹出界面」权限"
            }
            manufacturer.contains("huawei") || manufacturer.contains("honor") -> {
                message += "\n\n\uD83D\uDCA1 华为/荣耀用户：请检查「应用启动管理」是否允许后台活动"
            }
            manufacturer.contains("oppo") -> {
                message += "\n\n\uD83D\uDCA1 OPPO 用户：进入「耗电保护」关闭优化"
            }
            manufacturer.contains("vivo") -> {
                message += "\n\n\uD83D\uDCA1 vivo 用户：进入「后台高耗电」允许运行"
            }
        }

        Logger.d("BatteryOptimization", "即将打开弹窗, $message")

        AlertDialog.Builder(activity)
            .setTitle("需要您手动设置")
            .setMessage(message)
            .setPositiveButton("去设置") { _, _ ->
                try {
                    // This action opens the system-wide list of apps rather than this app's own
                    // page, which is why the message tells the user to find the app by name.
                    val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    // Caught so that a device with no screen for this action only logs the failure
                    // instead of crashing on the button click.
                    Logger.e("BatteryOptimization", "Failed to open app details", e)
                }
            }
            .setNegativeButton("取消",null )
            .show()
    }

    /**
     * 获取应用名称
     */
    private fun getAppName(context: Context): String {
        return try {
            val packageManager = context.packageManager
            val appInfo = packageManager.getApplicationInfo(context.packageName, 0)
            packageManager.getApplicationLabel(appInfo).toString()
        } catch (e: Exception) {
            // Falls back to the package name if the label lookup throws, so the message always has
            // a name to show.
            context.packageName
        }
    }
}
