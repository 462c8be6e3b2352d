/*
 * Returns a device ID kept in the private "device_prefs" preferences. On the first call it derives
 * the ID from ANDROID_ID, or from a random UUID, and stores it so later calls return the same
 * value.
 */
package com.taltavel.lingwei.utils

import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * 设备工具类，用于获取和管理设备唯一标识
 */
object DeviceUtils {

    private const val PREF_NAME = "device_prefs"
    private const val KEY_DEVICE_ID = "device_id"

    /**
     * 获取设备唯一ID，如果不存在则生成并保存
     * @param context 上下文
     * @return 设备唯一ID
     */
    fun getOrCreateDeviceId(context: Context): String {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        var deviceId = prefs.getString(KEY_DEVICE_ID, null)

        // A stored value is returned unchanged, and an ID is derived only when none is stored, so
        // a later change of ANDROID_ID is not picked up.
        if (deviceId == null) {
            // 获取Android设备ID
            deviceId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )

            // 如果获取的ID为空或未知，则生成随机UUID
            if (deviceId.isNullOrEmpty() || deviceId == "9774d56d682e549c") {
                deviceId = UUID.randomUUID().toString()
            }

            // 保存到SharedPreferences
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply()
        }

        return deviceId
    }
}
