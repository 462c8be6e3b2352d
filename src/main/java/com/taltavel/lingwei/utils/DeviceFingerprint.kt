/*
 * Reads the JVM http.agent property, or "unknown" when it is unset.
 */
package com.taltavel.lingwei.utils

object DeviceFingerprint {
    fun getUserAgent(): String {
        return System.getProperty("http.agent") ?: "unknown"
    }
}
