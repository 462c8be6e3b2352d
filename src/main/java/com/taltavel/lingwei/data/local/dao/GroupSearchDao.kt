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
     * Pages follow the stored position values, not insert order, so upsertGroups must write
     * positions in the wanted display order.
     */
    @Query("SELECT * FROM searched_groups WHERE keyword = :keyword ORDER BY position ASC")
    fun searchGroups(keyword: String): PagingSource<Int, SearchedGroupEntity>

    @Query("DELETE FROM searched_groups WHERE keyword = :keyword")
    suspend fun clearForKeyword(keyword: String)

    @Query("SELECT COUNT(*) FROM searched_groups WHERE keyword = :keyword")
    suspend fun getTotalCount(keyword: String): Int

    /**
     * Matches on groupId alone, so every keyword's cached copy of that group gets the new status.
     */
    @Query("UPDATE searched_groups SET addStatus = :status WHERE groupId = :groupId")
    suspend fun updateStatus(groupId: Long, status: Boolean)
}
