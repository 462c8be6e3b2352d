/*
 * Declares Room queries on group member rows, mostly in local_group_member_other keyed by
 * group_id. They return Flows or a PagingSource for display and also offer upserts, role updates
 * and deletions. Several reads skip members whose is_member_hide is set, while others return every
 * member of the group.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.taltavel.lingwei.data.local.entity.GroupMemberEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface GroupMemberDao {
    /**
     * Includes hidden members and sorts by alphabet_symbol under the localized collation.
     */
    @Query("select * from local_group_member_other where group_id = :groupId order by alphabet_symbol collate localized")
    fun getGroupMembers(groupId: Long): Flow<List<GroupMemberEntity>>

    /**
     * Each visible member is left-joined to this group's role-auth rows whose uid equals the
     * member id. It is then joined to the auth row that shares that chat_role_id and was created
     * at the group's latest created_at. Members with no such row stay in the list, with
     * latest_role and chat_role_id null.
     */
    @Query("""
        SELECT groupMember.id,
               groupMember.group_id,
               groupMember.app_user_id,
               groupMember.group_role,
               groupMember.is_friend,
               groupMember.is_member_hide,
               groupMember.real_auth,
               groupMember.username,
               groupMember.my_group_nickname,
               groupMember.avatar,
               groupMember.join_level,
               groupMember.join_verified, 
               groupMember.feature_sign,
               groupMember.sex, 
               
               latest_role_auth.role as latest_role, /* 角色权限表中该用户的最新权限 */ 
               latest_role_auth.chat_role_id /* 角色权限表中该用户的最新角色id */
        FROM local_group_member_other as groupMember 
        left join local_group_auth_role as user_auth on groupMember.group_id = user_auth.group_id /* 该群的权限表 */
        and user_auth.uid = groupMember.id /* (多对多)，连接到角色权限表 */
        left join local_group_auth_role as latest_role_auth on user_auth.chat_role_id = latest_role_auth.chat_role_id /* 该群的用户最新角色权限 */
         AND latest_role_auth.group_id = :groupId 
         AND latest_role_auth.created_at = (SELECT MAX(created_at) /* 角色权限表该群聊的中最新创建的 */
                                            FROM local_group_auth_role
                                            WHERE group_id = :groupId)
                                            
        where groupMember.group_id = :groupId and groupMember.is_member_hide = 0 
            order by string_sort_key
    """)
    fun observeGroupMemberManages(groupId: Long): Flow<List<GroupMemberEntity>>

    /**
     * Substring match on name within one group.
     */
    @Query(
        """SELECT * FROM group_members WHERE groupId = :groupId AND name LIKE 
        '%' || :keyword || '%'"""
    )
    /**
     * A null keyword makes the pattern NULL, so LIKE matches no row. An empty keyword gives '%%',
     * which matches every non-null name.
     */
    fun searchGroupMember(groupId: Long, keyword: String?): Flow<List<GroupMemberEntity>>

    /**
     * Hidden members keep their role, and the row is chosen by id alone.
     */
    @Query("UPDATE local_group_member_other SET group_role = :role WHERE id = :id and is_member_hide = 0")
    suspend fun updateRole(id: Long, role: Int)

    /**
     * Scoped to one group, so the same id in another group is kept. An empty list deletes nothing.
     */
    @Query("delete from local_group_member_other where group_id = :groupId and id in (:ids)")
    suspend fun deleteByIds(groupId: Long, ids: List<Long>)

    /**
     * Blocking upsert: existing rows are updated by primary key and new ones are inserted.
     */
    @Upsert
    fun upsetGroupMembers(groupMembers: List<GroupMemberEntity>)

    @Query("delete from local_group_member_other where group_id = :groupId")
    suspend fun clearByGroupId(groupId: Long)

    /**
     * Returns every member, hidden ones included, in no set order.
     */
    @Query("select * from local_group_member_other where group_id = :groupId")
    fun observeLocalAllMember(groupId: Long): Flow<List<GroupMemberEntity>>

    /**
     * Blocking twin of clearByGroupId.
     */
    @Query("delete from local_group_member_other where group_id = :groupId")
    fun deleted(groupId: Long)

    // 别名紧紧由群主和管理员显示
    @Query("SELECT id, group_id, group_role, username,feature_sign,my_group_nickname,is_friend,is_member_hide,is_blacklist FROM local_group_member_other " +
            "WHERE group_id = :groupId AND group_role = 0 " +
            "ORDER BY " +
            "    (CASE WHEN group_role = 2 AND is_member_hide = 0 THEN 0 ELSE 1 END)," +
            "    (CASE WHEN is_member_hide = 0 AND group_role = 1 THEN 0 ELSE 1 END)," + // 管理员优先
            "    string_sort_key COLLATE localized," +
            "    created_at ASC")
    /**
     * Returns only rows with group_role 0, sorted by string_sort_key under the localized
     * collation, with the oldest created_at first breaking ties.
     */
    fun observeGroupMembersOrdinary(groupId: Long): Flow<List<GroupMemberEntity>>

    // 别名显示群主管理员
    @Query("SELECT * FROM group_members WHERE groupId = :groupId ORDER BY role, activeLevel DESC LIMIT 15")
    /**
     * Ordered by role, then the most active first; at most 15 rows.
     */
    fun observeLocalGroupMemberSimples(groupId: Long): Flow<List<GroupMemberEntity>>


    /**
     * Hidden members are excluded. For sorting, four literal markers are stripped from username,
     * so a name carrying one of those tags sorts under the rest of the name.
     */
    @Query("SELECT * FROM local_group_member_other WHERE group_id = :groupId AND is_member_hide = 0 ORDER BY REPLACE(REPLACE(REPLACE(REPLACE(username, '群主',''),'管理',''),'昵称',''),'（退群）','') collate localized")
    fun pageGroupMembers(groupId: Long): PagingSource<Int, GroupMemberEntity>
}
