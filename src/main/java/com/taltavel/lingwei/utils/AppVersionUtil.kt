/*
 * Reads the running app's own version name and code from PackageManager and turns lookup failures
 * into fixed fallback values instead of exceptions.
 */
package com.taltavel.lingwei.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object AppVersionUtil {
    fun getCurrentVersionName(context: Context): String {
        return try {
            // A null versionName yields "unknown" and a failed lookup yields "error", so callers
            // can tell the two cases apart.
            context.packageManager
                .getPackageInfo(context.packageName, 0)
                .versionName ?: "unknown"
        } catch (e: PackageManager.NameNotFoundException) {
            "error"
        }
    }

    fun getCurrentVersionCode(context: Context): Long {
        return try {
            val packageInfo = context.packageManager
                .getPackageInfo(context.packageName, 0)

            // From API 28 longVersionCode is used, which also carries versionCodeMajor in its
            // upper 32 bits; older releases only have the int versionCode.
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }

            Logger.d("app_version", "当前版本：$versionCode")

            versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.e("app_version", "当前版本：0", e)
            0L
        }
    }
}
