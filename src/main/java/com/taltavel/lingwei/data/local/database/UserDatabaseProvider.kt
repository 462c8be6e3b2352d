/*
 * Keeps at most one open AppDatabase, for the current user id, and swaps it when the id changes.
 * getDatabaseForCurrentUser reuses or replaces the cached instance under the object lock, and
 * clearCurrentDatabase closes it so the next request reopens one.
 */
package com.taltavel.lingwei.data.local.database

import android.content.Context

import androidx.room.Room

import com.taltavel.lingwei.data.local.secure.SecureTokenStorage
import com.taltavel.lingwei.utils.AuthManager
import com.taltavel.lingwei.utils.Logger

import dagger.hilt.android.qualifiers.ApplicationContext

import jakarta.inject.Inject
import jakarta.inject.Singleton

@Singleton
class UserDatabaseProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    private val secureTokenStorage: SecureTokenStorage,
    private val authManager: AuthManager
) {

    private var currentUserId: Long? = null
    private var currentDb: AppDatabase? = null

    /**
     * 获取当前数据库用户id
     */
    fun getCurrentUserId(): Long {
        val user = secureTokenStorage.getCurrentUserId()
        Logger.d("current_user","当前用户："+user)
        if (user != null){
            return  user
        }else{
            authManager.requireLogin(true)
        }

        // Reached only when no id is stored: after requiring login it returns 0, so a caller that
        // goes on gets the file user_db_0.
        return  0L
    }
    /**
     * 获取当前数据库
     */
    @Synchronized
    fun getDatabaseForCurrentUser(userId: Long = getCurrentUserId()): AppDatabase {

        // 如果 userId 没变，直接返回当前数据库
        if (currentUserId != null && currentUserId == userId) {
            return currentDb!!
        }

        // The previous user's database closes before the new one is built, so DAOs taken from it
        // stop working; for user 42 after user 7, user_db_7 closes and user_db_42 opens.
        currentDb?.close()
        // 创建对应用户的数据库
        currentDb = Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "user_db_$userId"
        )
            .fallbackToDestructiveMigration(false)
            .build()

        // 更新当前用户
        currentUserId = userId

        return currentDb!!
    }

    /**
     * 关闭并清除当前数据库
     */
    @Synchronized
    fun clearCurrentDatabase() {
        currentDb?.close()
        currentDb = null
        // Clearing currentUserId as well makes the next call rebuild rather than reach the !! on a
        // null database.
        currentUserId = null
    }
}
