package com.taltavel.lingwei.domain.model

/**
 * 设备信息实体类
 * 封装设备的基本硬件、系统信息
 */
data class DeviceInfo(
    val sdkInt: Int,         // Android SDK版本号
    val brand: String,       // 设备品牌
    val model: String,       // 设备型号
    val manufacturer: String, // 制造商
    val fingerprintHash: String
)
