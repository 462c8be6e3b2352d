/*
 * Declares Room access to the per-user friend relation cache. It reads a row by userId either once
 * or as a live Flow, upserts a whole row, and rewrites the relation in place.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.taltavel.lingwei.data.local.entity.FriendRelationType
import com.taltavel.lingwei.data.local.entity.UserRelationCache
import kotlinx.coroutines.flow.Flow

/**
 * 用户好友关系本地缓存 DAO
 */
@Dao
interface UserRelationDao {

    @Query("SELECT * FROM user_relation_cache WHERE userId = :userId")
    suspend fun getRelationByUserId(userId: Long): UserRelationCache?

    @Query("SELECT * FROM user_relation_cache WHERE userId = :userId")
    fun getRelationFlow(userId: Long): Flow<UserRelationCache?>

    @Upsert
    suspend fun upsert(relation: UserRelationCache)

    /**
     * Changes an existing row only. When no row has this userId, the update touches nothing and
     * inserts nothing.
     */
    @Query("UPDATE user_relation_cache SET relation = :relation, updatedAt = :updatedAt WHERE userId = :userId")
    fun updateRelation(userId: Long, relation: FriendRelationType, updatedAt: Long)

    /** 便捷方法：仅更新关系，自动使用当前时间 */
    fun updateRelation(userId: Long, relation: FriendRelationType) {
        updateRelation(userId, relation, System.currentTimeMillis())
    }
}
