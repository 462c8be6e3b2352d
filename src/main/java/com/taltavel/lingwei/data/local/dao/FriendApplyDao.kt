/*
 * Room access to friend_applys: single and batch upserts, a full clear, a paged list, and
 * observable counts and lookups. Paging orders rows by updateTime, newest first. id descending
 * breaks ties, so rows with equal updateTime keep a fixed order between loads.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.taltavel.lingwei.data.local.entity.ApplyStatus
import com.taltavel.lingwei.data.local.entity.FriendApplyEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FriendApplyDao {
    @Upsert
    suspend fun upsert(entity: FriendApplyEntity)
    @Query("DELETE FROM friend_applys")
    suspend fun clear()
    @Upsert
    suspend fun upserts(entities: List<FriendApplyEntity>)
    /**
     * 分页查询好友申请记录
     */
    @Query("SELECT * FROM friend_applys ORDER BY updateTime DESC,id DESC")
    fun friendApplys(): PagingSource<Int, FriendApplyEntity>

    @Query("UPDATE friend_applys SET status = :status WHERE id = :id")
    fun updateStatus(id: Long, status:Int)

    /**
     * status defaults to ApplyStatus.CHECK.value. The Flow emits a new count whenever
     * friend_applys changes.
     */
    @Query("SELECT COUNT(*) FROM friend_applys WHERE status = :status")
    fun countPending(status: Int = ApplyStatus.CHECK.value): Flow<Int>

    /**
     * Returns null when the table has no rows.
     */
    @Query("SELECT MAX(updateTime) FROM friend_applys")
    fun getMaxUpdateTime(): Long?

    @Query("SELECT * FROM friend_applys WHERE userId = :userId LIMIT 1")
    fun observeLocalFriendApply(userId: Long): Flow<FriendApplyEntity?>
}
