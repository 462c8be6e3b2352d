/*
 * Stores and reads one privacy-policy agreement flag in a private preferences file, opening that
 * file from the given Context on each call.
 */
package com.taltavel.lingwei.data.local.secure

import android.content.Context
import android.content.SharedPreferences

object PreferenceManager {
    private const val PREF_NAME = "app_preferences"
    private const val KEY_IS_AGREED = "is_privacy_policy_agreed"

    fun isAgreed(context: Context): Boolean {
        val prefs: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // Returns false until setAgreed has stored a value.
        return prefs.getBoolean(KEY_IS_AGREED, false)
    }

    fun setAgreed(context: Context, agreed: Boolean) {
        val prefs: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        prefs.edit().putBoolean(KEY_IS_AGREED, agreed).apply()
    }
}
