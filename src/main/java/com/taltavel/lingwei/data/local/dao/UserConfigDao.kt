/*
 * Keeps user config rows: a replacing insert, a transactional helper that records an inviter and
 * marks first launch handled, and a read of the stored inviter id.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.taltavel.lingwei.data.local.entity.UserConfigEntity

@Dao
interface UserConfigDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(config: UserConfigEntity)

    @Transaction
    suspend fun saveInviter(inviterId: String) {
        insert(UserConfigEntity(inviterId = inviterId, isFirstLaunchHandled = true))
    }

    @Query("SELECT inviterId FROM user_config LIMIT 1")
    suspend fun getInviterId(): String?
}
