/*
 * Room read of the 20 most recently active rows of forwards, with the latest lastActiveTime first.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.taltavel.lingwei.data.local.entity.ForwardEntity

@Dao
interface ForwardDao {
    @Query("SELECT * FROM forwards ORDER BY lastActiveTime DESC LIMIT 20")
    fun forwards() : List<ForwardEntity>
}
