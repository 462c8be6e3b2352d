/*
 * Declares Room queries on local_group: upserts, lookups by id as a plain value, a Flow or a
 * PagingSource, and single-column updates. Most of those updates also stamp updated_at through a
 * default parameter set to the current time in milliseconds. Some methods block the calling thread
 * while others suspend.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.taltavel.lingwei.data.local.entity.GroupEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface GroupDao {
    @Upsert
    fun upsert(friend: GroupEntity)

    @Upsert
    suspend fun insertAll(friends: List<GroupEntity>)

    /**
     * Returns null when no row has this id.
     */
    @Query("Select :id, * from local_group where id = :id")
    fun getGroup(id: Long): GroupEntity?

    @Query("select * from local_group where id = :groupId")
    fun getGroupChat(groupId: Long): Flow<GroupEntity?>

    /**
     * Gives the newest created_at in the table, or null when the table is empty.
     */
    @Query("Select max(created_at) as v from local_group")
    suspend fun getGroupLastVersion(): Long?

    @Query("delete from local_group")
    suspend fun clearAll()


    /**
     * Room expands the list into one placeholder per id. Rows do not follow the order of the list,
     * and ids with no stored group are simply absent.
     */
    @Query("""SELECT * FROM local_group WHERE id IN (:ids)""")
    fun getGroupsByIds(ids: List<Long>): List<GroupEntity>


    /**
     * Pages over every group with no ORDER BY.
     */
    @Query("select * from local_group")
    fun getAllGroups(): PagingSource<Int, GroupEntity>

    /**
     * Emits null while the group is absent and re-emits after any change to local_group.
     */
    @Query("select local_group.* from local_group where id = :groupId limit 1")
    fun observeLocalGroup(groupId: Long): Flow<GroupEntity?>

    @Query("delete from local_group where id=:id")
    fun deletedById(id: Long)

    // 群聊备注
    @Query("update local_group set remark = :name, updated_at=:updateTime where id = :groupId")
    suspend fun updateGroupRemark(groupId: Long, name: String, updateTime: Long = System.currentTimeMillis())

    // 群成员别名
    @Query("update local_group set my_group_nickname = :name, updated_at=:updateTime where id = :groupId")
    suspend fun updateGroupNickname(groupId: Long, name: String, updateTime: Long = System.currentTimeMillis())

    // 群成员数量
    @Query("update local_group set member_count = :count, updated_at=:updateTime where id = :groupId")
    suspend fun updateGroupMemberCount(groupId: Long, count: Int, updateTime: Long = System.currentTimeMillis())

    // 群管理人数
    @Query("update local_group set manager_count = :count, updated_at=:updateTime where id = :groupId")
    suspend fun updateGroupManageCount(groupId: Long, count:Int, updateTime: Long = System.currentTimeMillis())

    // 群名称
    @Query("update local_group set name = :name, updated_at=:updateTime where id = :groupId")
    suspend fun updateGroupName(groupId: Long, name: String, updateTime: Long = System.currentTimeMillis())

    // 置顶
    @Query("update local_group set is_totop = :change, updated_at=:updateTime where :groupId = id")
    fun updateToTopChange(groupId: Long, change:Boolean, updateTime: Long = System.currentTimeMillis())

    // 消息免打扰
    @Query("update local_group set is_disturd = :change, updated_at=:updateTime where id = :groupId")
    suspend fun updateDisturbChange(groupId: Long, change:Boolean, updateTime: Long = System.currentTimeMillis())

    // 更新群成员总数
    @Query("update local_group set member_total_count=:totalMember where id=:groupId")
    fun updateGroupTotalMember(groupId: Long, totalMember: Int)

    /**
     * Unlike most updates in this interface, this one leaves updated_at unchanged.
     */
    @Query("update local_group set admin_division=:adminDivision where id=:id")
    fun uploadAdminDivision(id: Long, adminDivision: Double)

    /**
     * Prefix match: keyword 'ab' becomes 'ab%', which matches 'abc' but not 'cab'. A % or _ typed
     * into the keyword acts as a wildcard.
     */
    @Query("select * from local_group where feature_name like :keyword || '%'")
    fun searchGroup(keyword: String): Flow<List<GroupEntity>>

    /**
     * The Boolean binds as 1 or 0, and updated_at is not touched.
     */
    @Query("update local_group set is_mute=:mute where id=:id")
    fun updateMute(id: Long, mute: Boolean)
}
