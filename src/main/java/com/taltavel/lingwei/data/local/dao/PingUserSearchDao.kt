/*
 * Caches ping user search results: inserts replace conflicting rows, pagePingPingCoupon pages the
 * whole table, and deleted empties it.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.taltavel.lingwei.data.local.entity.PingUserSearchEntity

@Dao
interface PingUserSearchDao {
    /**
     * On a conflict, REPLACE deletes the existing row and inserts the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdates (map: List<PingUserSearchEntity>)

    @Query("SELECT * FROM ping_user_search")
    fun pagePingPingCoupon(): PagingSource<Int, PingUserSearchEntity>

    @Query("DELETE FROM ping_user_search")
    fun deleted()
}
