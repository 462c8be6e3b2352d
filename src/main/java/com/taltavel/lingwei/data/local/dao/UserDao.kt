/*
 * Reads and deletes target only the user row with id 1. upsetUser replaces any row that shares the
 * given user's id, and getUser emits null while no row with id 1 exists.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.taltavel.lingwei.data.local.entity.User

import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    // 1. 插入或更新
    // REPLACE 代表如果id重复，就直接替换成新的
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsetUser(user: User)

    // 2. 获取唯一的用户信息
    @Transaction
    @Query("SELECT * FROM user WHERE id = 1")
    fun getUser(): Flow<User?>

    @Query("SELECT * FROM user WHERE id = 1")
    suspend fun getUserSync(): User?

    @Query("DELETE FROM user WHERE id = 1")
    fun delete()
}
