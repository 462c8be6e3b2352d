/*
 * Room access to the friends table: single and bulk writes, ordered reads as paging, Flow or list,
 * keyword search through virtual_friends, and flag updates matched by id.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import com.taltavel.lingwei.data.local.entity.FriendEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FriendDao {
    @Upsert
    fun upsert(friend: FriendEntity)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(friends: List<FriendEntity>)

    @Query("DELETE FROM friends")
    suspend fun clearAll()

    /**
     * Pinned rows sort first. Within each group the sort key is remark when it is non-empty,
     * otherwise nickName, e.g. a friend with remark "Amy" sorts before one with remark "" and
     * nickName "Bob".
     */
    @Query("SELECT * FROM friends ORDER BY CASE WHEN isTop = 1 THEN 0 ELSE 1 END" +
            ", CASE WHEN remark IS NULL OR remark = '' THEN nickName ELSE remark END")
    fun getPageFriends(): PagingSource<Int, FriendEntity>

    @Query("SELECT * FROM friends ORDER BY CASE WHEN isTop = 1 THEN 0 ELSE 1 END, nickName")
    fun friendAll(): Flow<List<FriendEntity>>

    @Query("SELECT * FROM friends ORDER BY CASE WHEN isTop = 1 THEN 0 ELSE 1 END, nickName")
    suspend fun getLocalFriendAll(): List<FriendEntity>


    // 通过关联查询搜索实现
    @Query("""
        SELECT f.* FROM friends AS f
        JOIN virtual_friends AS vf ON f.virtualFriendId = vf.id
        WHERE vf.name LIKE '%' || :keyword || '%' OR vf.remark LIKE '%' || :keyword || '%'
        ORDER BY f.nickName
    """)
    /**
     * Matches the keyword anywhere in the linked virtual friend's name or remark. A friend with no
     * matching virtual_friends row is never returned, and an empty keyword becomes '%%', which
     * matches any non-null name or remark.
     */
    fun searchFriend(keyword: String): Flow<List<FriendEntity>>

    @Query("UPDATE friends SET isMute = :change WHERE id = :userId")
    fun updateDisturbChange(userId: Long, change: Boolean)

    @Query("UPDATE friends SET isTop = :change WHERE id = :userId")
    fun updateToTopChange(userId: Long, change: Boolean)

    @Query("SELECT * FROM friends WHERE id = :userId")
    fun observeFriendByUserId(userId: Long): Flow<FriendEntity?>

    // --- 同步版本 ---
    @Query("SELECT * FROM friends WHERE id = :userId")
    fun getFriend(userId: Long): FriendEntity?

    @Query("SELECT * FROM friends WHERE id IN (:ids)")
    fun getFriendsByIds(ids: List<Long>): List<FriendEntity>

    /**
     * The highest stored version, or null when there are no friends.
     */
    @Query("SELECT MAX(`version`) FROM friends")
    suspend fun getFriendLastVersion(): Long?

}
