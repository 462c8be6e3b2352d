/*
 * Declares storage for group members: upsert a batch, page the members of one group as a
 * PagingSource, and delete all member rows of a group by groupId.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.taltavel.lingwei.data.local.entity.GroupUserEntity

@Dao
interface GroupUserDao {
    @Upsert
    fun upsets(entitys: List<GroupUserEntity>)
    @Query("select * from group_users where groupId = :groupId")
    fun pageGroupUsers(groupId: Long): PagingSource<Int, GroupUserEntity>

    @Query("delete from group_users where groupId = :groupId")
    fun deleteByGroupId(groupId: Long)
}
