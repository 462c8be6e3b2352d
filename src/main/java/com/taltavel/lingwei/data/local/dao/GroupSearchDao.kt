package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.taltavel.lingwei.data.local.entity.SearchedGroupEntity

@Dao
interface GroupSearchDao {
    @Upsert
    suspend fun upsertGroups(groups: List<SearchedGroupEntity>)

    /**
     * Pages follow the stored timestamp values, not insert order, so upsertGroups must write
     * timestamps in the wanted display order.
     */
    @Query("SELECT * FROM searched_group WHERE keyword = :keyword ORDER BY timestamp ASC, id ASC")
    fun searchGroups(keyword: String): PagingSource<Int, SearchedGroupEntity>

    @Query("DELETE FROM searched_group WHERE keyword = :keyword")
    suspend fun clearForKeyword(keyword: String)

    @Query("SELECT COUNT(*) FROM searched_group WHERE keyword = :keyword")
    suspend fun getTotalCount(keyword: String): Int

    /**
     * Matches on the group id alone, so the cached copy of that group gets the new status.
     */
    @Query("UPDATE searched_group SET relation = :status WHERE id = :groupId")
    suspend fun updateStatus(groupId: Long, status: Boolean)
}
