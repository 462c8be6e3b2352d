package com.taltavel.lingwei.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.core.content.ContextCompat
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.Serializable

object AdRiskCollector {
    private const val TAG = "AdRiskCollector"

    @Serializable
    data class RiskData(
        val deviceId: String,
        val publicIp: String?,
        val wifiBssid: String?,
        val wifiScanHash: String?,
        val latitude: Double?,
        val longitude: Double?,
        val accuracy: Float?,
        val isRooted: Boolean,
        val isEmulator: Boolean,
        val isMockLocation: Boolean,
        val timestamp: Long = System.currentTimeMillis()
    )

    // 【安全版】顶层兜底：确保任何异常下都能返回基础 DeviceId
    suspend fun collectRiskDataSafe(context: Context): RiskData {
        /**
         * Any exception from any step discards everything collected so far and falls back to basic
         * data marked as rooted, so a failed collection reads as suspicious rather than as a clean
         * device.
         */
        return try {
            val deviceId = getDeviceId(context)
            val publicIp = getPublicIpAddress()
            val wifi = getWifiFingerprint(context)
            val location = getLocation(context)
            val env = getEnvironmentStatus(context)
            RiskData(
                deviceId = deviceId,
                publicIp = publicIp,
                wifiBssid = wifi.first,
                wifiScanHash = wifi.second,
                latitude = location?.latitude,
                longitude = location?.longitude,
                accuracy = location?.accuracy,
                isRooted = env.isRooted,
                isEmulator = env.isEmulator,
                isMockLocation = location?.isMock ?: false
            )
        } catch (e: Exception) {
            buildBasicData(context).copy(isRooted = true) // 标记为可疑状态
        }
    }

    // 内部真正的采集逻辑（suspend 版）
    private suspend fun performCollectionInternal(context: Context): RiskData {
        val deviceId = getDeviceId(context)
        val publicIp = getPublicIpAddress()
        val wifi = getWifiFingerprint(context)
        val location = getLocation(context)
        val env = getEnvironmentStatus(context)
        return RiskData(
            deviceId = deviceId,
            publicIp = publicIp,
            wifiBssid = wifi.first,
            wifiScanHash = wifi.second,
            latitude = location?.latitude,
            longitude = location?.longitude,
            accuracy = location?.accuracy,
            isRooted = env.isRooted,
            isEmulator = env.isEmulator,
            isMockLocation = location?.isMock ?: false
        )
    }

    // 非挂起版采集（用于 Callback 模式）
    private fun performCollection(context: Context, callback: (RiskData) -> Unit) {
        // Runs in GlobalScope, so it is not cancelled with any caller, and the callback is invoked
        // on a background dispatcher thread, not the main thread.
        GlobalScope.launch {
            try {
                val deviceId = getDeviceId(context)
                val publicIp = getPublicIpAddress()
                val wifi = getWifiFingerprint(context)
                val location = getLocation(context)
                val env = getEnvironmentStatus(context)
                val data = RiskData(
                    deviceId = deviceId,
                    publicIp = publicIp,
                    wifiBssid = wifi.first,
                    wifiScanHash = wifi.second,
                    latitude = location?.latitude,
                    longitude = location?.longitude,
                    accuracy = location?.accuracy,
                    isRooted = env.isRooted,
                    isEmulator = env.isEmulator,
                    isMockLocation = location?.isMock ?: false
                )
                callback(data)
            } catch (e: Exception) {
                Log.e(TAG, "采集过程异常", e)
                callback(buildBasicData(context).copy(isRooted = true))
            }
        }
    }

    /**
     * When ANDROID_ID is empty or equals the rejected value, a new random UUID is made on every
     * call and never stored, so the id differs between calls and from the fallback data.
     */
    private fun getDeviceId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // 检查空值或已知的无效 ID
        return if (androidId.isNullOrEmpty() || androidId == "9774d56d682e549c") {
            UUID.randomUUID().toString()
        } else {
            androidId
        }
    }

    /**
     * Connect and read each allow 3 s, so this can block for about 6 s; the trimmed body is
     * returned unchecked, and any failure gives null.
     */
    private suspend fun getPublicIpAddress(): String? {
        return try {
            val urlString = com.taltavel.lingwei.di.ServerAddress.of("https://api.ip.sb/ip")
            val url = URL(urlString)
            val connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 3000
            connection.readTimeout = 3000
            connection.inputStream.bufferedReader().use { it.readText().trim() }
        } catch (e: Exception) {
            Log.e(TAG, "获取公网 IP 失败", e)
            null
        }
    }

    // Wi-Fi 指纹：返回 (当前连接的 BSSID, 信号最强的前 5 个热点的 MD5)
    @SuppressLint("MissingPermission")
    private fun getWifiFingerprint(context: Context): Pair<String?, String?> {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val hasLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        val hasWifiState = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) ==
                PackageManager.PERMISSION_GRANTED
        // 检查权限
        if (!hasLocation || !hasWifiState) {
            Log.w(TAG, "Wi-Fi 指纹采集失败：缺少必要权限 (Location or WifiState)")
            return Pair(null, null)
        }

        // 检查开关
        try {
            if (!wifiManager.isWifiEnabled) {
                Log.d(TAG, "Wi-Fi 硬件开关未打开")
                return Pair(null, null)
            }
        } catch (e: SecurityException) {
            Log.e(TAG, "检查 Wi-Fi 状态时发生安全异常", e)
            return Pair(null, null)
        }

        // 过滤掉 BSSID 为空、黑洞地址或未知的情况
        val bssid: String? = try {
            val info = wifiManager.connectionInfo
            if (info.bssid != null && info.bssid != "02:00:00:00:00:00" && info.bssid != "<unknown id>") {
                info.bssid
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "获取当前连接 BSSID 失败", e)
            null
        }

        // This reads the last cached scan and starts no new one, so the list can be stale or
        // empty.
        val results: List<ScanResult> = try {
            wifiManager.scanResults ?: emptyList()
        } catch (e: SecurityException) {
            Log.e(TAG, "获取 Wi-Fi 扫描结果时被拒绝 (SecurityException)", e)
            return Pair(bssid, null)
        } catch (e: Exception) {
            Log.e(TAG, "获取 Wi-Fi 扫描结果时发生未知异常", e)
            return Pair(bssid, null)
        }
        if (results.isEmpty()) {
            Log.d(TAG, "Wi-Fi 扫描结果为空 (可能是频率限制或未扫描到)")
            return Pair(bssid, null)
        }

        val validResults = results.filter {
            it.BSSID != null && it.BSSID != "02:00:00:00:00:00" && it.BSSID.isNotEmpty()
        }
        if (validResults.isEmpty()) return Pair(bssid, null)

        // Simple hashing logic for fingerprint
        val topResults = validResults.sortedByDescending { it.level }.take(5)
        val builder = StringBuilder()
        for (result in topResults) {
            builder.append("${result.BSSID.lowercase()}_${result.level},")
        }
        val fingerprintString = builder.toString()
        val hash = if (fingerprintString.isNotEmpty()) md5(fingerprintString) else null
        Log.d(TAG, "Wi-Fi 指纹生成成功，覆盖热点数：${topResults.size}")
        return Pair(bssid, hash)
    }

    data class LocationInfo(val latitude: Double, val longitude: Double, val accuracy: Float, val isMock: Boolean)

    /**
     * Resumes immediately from the last known fix, preferring GPS over network, and never requests
     * a fresh one, so the position may be old.
     */
    private suspend fun getLocation(context: Context): LocationInfo? = suspendCancellableCoroutine { cont ->
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        /**
         * With both providers disabled this returns null before any permission check.
         */
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
            !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            cont.resume(null)
            return@suspendCancellableCoroutine
        }

        var loc: Location? = null
        /**
         * A missing location permission surfaces here and ends in a null result, not an exception.
         */
        try {
            loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        } catch (e: SecurityException) {
            Log.e(TAG, "获取位置安全异常", e)
        }

        if (loc != null) {
            // API 31 and later use isMock; older versions use the deprecated isFromMockProvider.
            val isMock = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) loc.isMock else loc.isFromMockProvider
            cont.resume(LocationInfo(loc.latitude, loc.longitude, loc.accuracy, isMock))
        } else {
            cont.resume(null)
        }
    }

    data class EnvInfo(val isRooted: Boolean, val isEmulator: Boolean)

    private fun getEnvironmentStatus(context: Context): EnvInfo {
        val isRooted = checkRoot()
        val isEmulator = checkEmulator()
        return EnvInfo(isRooted, isEmulator)
    }

    /**
     * Only checks whether su exists at these three fixed paths.
     */
    private fun checkRoot(): Boolean {
        val paths = arrayOf("/system/bin/su", "/system/xbin/su", "/sbin/su")
        for (path in paths) {
            if (File(path).exists()) return true
        }
        return false
    }

    /**
     * Matching is by substring after lowercasing, so a short key such as "ld" matches anywhere
     * inside brand, model or product.
     */
    private fun checkEmulator(): Boolean {
        val brand = Build.BRAND.lowercase()
        val model = Build.MODEL.lowercase()
        val product = Build.PRODUCT.lowercase()
        // 任一字段包含常见模拟器关键字即视为模拟器
        return listOf("generic", "goldfish", "sdk", "vbox", "nox", "ld", "memu").any {
            brand.contains(it) || model.contains(it) || product.contains(it)
        }
    }

    /**
     * Encodes with the platform default charset and returns 32 lowercase hex characters.
     */
    private fun md5(input: String): String {
        val digest = MessageDigest.getInstance("MD5")
        val bytes = digest.digest(input.toByteArray())
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * Optional fields are null and flags false; the device id is read afresh, and the timestamp is
     * taken at construction.
     */
    private fun buildBasicData(context: Context) = RiskData(
        deviceId = getDeviceId(context),
        publicIp = null,
        wifiBssid = null,
        wifiScanHash = null,
        latitude = null,
        longitude = null,
        accuracy = null,
        isRooted = false,
        isEmulator = false,
        isMockLocation = false
    )
}
