/*
 * Declares access to group_buying_room: wipe every row, bulk upsert, and the same highest-id-first
 * listing offered both as a Flow of the full list and as a PagingSource.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.annotation.NonNull
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.taltavel.lingwei.data.local.entity.GroupBuyingRoomEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface GroupBuyingRoomDao {


    /**
     * Has no WHERE clause, so it removes every row in the table.
     */
    @Query("delete from group_buying_room")
    fun delete()

    @NonNull
    @Upsert
    fun upsets(entitys: List<GroupBuyingRoomEntity>)

    /**
     * The Flow emits the whole list again each time the table changes.
     */
    @NonNull
    @Query("select * from group_buying_room order by id desc")
    fun allGroupBuyingRoom(): Flow<List<GroupBuyingRoomEntity>>

    @Query("select * from group_buying_room order by id desc")
    fun pageGroupBuying() : PagingSource<Int , GroupBuyingRoomEntity>

}
