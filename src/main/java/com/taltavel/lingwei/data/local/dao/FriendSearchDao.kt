/*
 * Caches friend search results per keyword in searched_friend and reads them back through Paging
 * 3. Rows are grouped by their keyword column, so clearing or counting one keyword leaves the rows
 * of other keywords alone.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.taltavel.lingwei.data.local.entity.FriendRelationType
import com.taltavel.lingwei.data.local.entity.SearchedFriendEntity

@Dao
interface FriendSearchDao {

    // 1. 插入或更新好友列表
    @Upsert
    suspend fun upsertFriends(friends: List<SearchedFriendEntity>)

    // 2. 获取指定关键字的分页数据 (Paging 3 要求返回 PagingSource)
    // 按照 id 排序，保证每次刷新的数据顺序一致
    @Query("SELECT * FROM searched_friend WHERE keyword = :keyword ORDER BY id ASC")
    fun searchFriends(keyword: String): PagingSource<Int, SearchedFriendEntity>

    // 3. 清除指定关键字的旧缓存
    @Query("DELETE FROM searched_friend WHERE keyword = :keyword")
    suspend fun clearForKeyword(keyword: String)

    // 4. 获取指定关键字的总数
    @Query("SELECT COUNT(*) FROM searched_friend WHERE keyword = :keyword")
    suspend fun getTotalCount(keyword: String): Int

    /**
     * Matches on id alone, not keyword, so it changes friendRelation on whichever cached rows
     * carry that id.
     */
    @Query("UPDATE searched_friend SET friendRelation = :type WHERE id = :userId")
    fun upsertStatus(userId: Long, type: FriendRelationType)
}
