/*
 * Wraps android.util.Log so that d, w and e only write when BuildConfig.ENABLE_LOGGING is true;
 * otherwise each call does nothing, including for a passed throwable.
 */
package com.taltavel.lingwei.utils

import android.util.Log
import com.taltavel.lingwei.BuildConfig

object Logger {
    fun d(tag: String, message: String, throwable: Throwable? = null) {
        if (BuildConfig.ENABLE_LOGGING) Log.d(tag, message, throwable)
    }

    fun w(tag: String, message: String, throwable: Throwable? = null) {
        if (BuildConfig.ENABLE_LOGGING) Log.w(tag, message, throwable)
    }

    fun e(tag: String, message: String, throwable: Throwable? = null) {
        if (BuildConfig.ENABLE_LOGGING) Log.e(tag, message, throwable)
    }
}
