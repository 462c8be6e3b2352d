/*
 * Builds a device fingerprint by joining ANDROID_ID, model, brand, SDK level and IMEI with "|" and
 * hashing that string with SHA-256 into a lowercase hex string.
 */
package com.taltavel.lingwei.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import java.security.MessageDigest

object DeviceFingerprintUtil {
    fun generate(context: Context): String {
        // A missing telephony service, a null IMEI or a SecurityException all give an empty IMEI,
        // so the hash is still produced.
        val imei = try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.imei ?: ""
        } catch (e: SecurityException) {
            ""
        }
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val deviceInfo = "$androidId|${Build.MODEL}|${Build.BRAND}|${Build.VERSION.SDK_INT}|$imei"
        return deviceInfo.hash()
    }

    private fun String.hash(): String {
        val md = MessageDigest.getInstance("SHA-256")
        return md.digest(this.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
