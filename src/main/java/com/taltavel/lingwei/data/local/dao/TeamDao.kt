/*
 * Declares Room access to cached team members in the teams table: batch upsert keyed by userId,
 * reading the latest bindTime, and paging the members found at one depth.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.taltavel.lingwei.data.local.entity.TeamEntity

@Dao
interface TeamDao {
    /**
     * 批量插入或更新团队成员
     * 原理：使用 @Upsert，如果 userId 已存在则覆盖，不存在则新增
     */
    @Upsert
    fun upserts(teams: List<TeamEntity>)

    /**
     * 获取成员中最近的绑定时间
     */
    @Query("SELECT MAX(bindTime) FROM teams")
    fun lastBindTime(): Long?

    /**
     * 分页查询指定层级的成员
     */
    @Query("SELECT * FROM teams WHERE depth = :depth")
    fun pageData(depth: Int): PagingSource<Int, TeamEntity>
}
