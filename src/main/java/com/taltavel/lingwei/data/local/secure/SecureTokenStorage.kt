/*
 * Keeps the signed-in user's id, access token and refresh token in an encrypted preferences file,
 * built once for the singleton from the application Context. saveTokens writes all three together,
 * the getters read them back, isLoggedIn derives login state from the access token alone, and
 * clear wipes the whole file.
 */
package com.taltavel.lingwei.data.local.secure

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import dagger.hilt.android.qualifiers.ApplicationContext

import jakarta.inject.Inject
import jakarta.inject.Singleton

@Singleton
class SecureTokenStorage @Inject constructor(
    @ApplicationContext context: Context
) {

    private val masterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    /**
     * Key names use deterministic AES256_SIV, so the same name always maps to the same stored
     * entry, and values use AES256_GCM under masterKey.
     */
    private val sharedPreferences = EncryptedSharedPreferences.create(
        context,
        "secure_auth_prefs",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    private companion object {
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_REFRESH_TOKEN = "refresh_token"
        const val KEY_CURRENT_USER_ID = "current_user_id"
    }

    /**
     * 是否已登录
     */
    fun isLoggedIn(): Boolean = !getAccessToken().isNullOrEmpty()

    /**
     * 保存 token + userId
     */
    suspend fun saveTokens(
        userId: Long,
        accessToken: String?,
        refreshToken: String? = null
    ) {
        // The three puts share one edit block, so they are applied as a single batch rather than
        // as separate writes.
        sharedPreferences.edit {
            putLong(KEY_CURRENT_USER_ID, userId)
                .putString(KEY_ACCESS_TOKEN, accessToken)
                .putString(KEY_REFRESH_TOKEN, refreshToken)
        }
    }

    /**
     * 读取 access token
     */
    fun getAccessToken(): String? = sharedPreferences.getString(KEY_ACCESS_TOKEN, null)

    /**
     * 读取 refresh token
     */
    fun getRefreshToken(): String? = sharedPreferences.getString(KEY_REFRESH_TOKEN, null)

    /**
     * 获取当前用户 ID
     */
    fun getCurrentUserId(): Long? {
        // -1 marks that no id is stored, so a saved userId of -1 is also reported as null.
        val userId = sharedPreferences.getLong(KEY_CURRENT_USER_ID, -1L)
        return if (userId != -1L) userId else null
    }

    /**
     * 清空全部加密数据
     */
    fun clear() {
        sharedPreferences.edit { clear() }
    }
}
