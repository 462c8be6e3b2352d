/*
 * Builds a DeviceInfo by reading Build fields and asking DeviceFingerprintUtil for a fingerprint
 * hash from the given Context.
 */
package com.taltavel.lingwei.domain.model

import android.content.Context
import android.os.Build
import com.taltavel.lingwei.utils.DeviceFingerprintUtil
import java.security.NoSuchAlgorithmException

object DeviceInfoUtil {

    /**
     * 获取设备基础信息
     * @return DeviceInfo 封装好的设备实体类
     */
    @Throws(NoSuchAlgorithmException::class)
    fun get(context: Context): DeviceInfo {
        // 直接通过 Build 类获取系统设备信息，无需权限
        val sdkInt = Build.VERSION.SDK_INT
        // Each Build string is trimmed first, then cut to at most 50 characters.
        val brand = Build.BRAND.trim().take(50)
        val model = Build.MODEL.trim().take(50)
        val manufacturer = Build.MANUFACTURER.trim().take(50)

        // Only the fingerprint call can raise the declared NoSuchAlgorithmException; the Build
        // reads cannot.
        return DeviceInfo(
            sdkInt = sdkInt,
            brand = brand,
            model = model,
            manufacturer = manufacturer,
            fingerprintHash = DeviceFingerprintUtil.generate(context)
        )
    }

}
