/*
 * Demotes a member to the member role and lowers the group's manager count by one inside one Room
 * transaction, so both changes commit or neither does.
 */
package com.taltavel.lingwei.data.repository

import androidx.room.withTransaction
import com.taltavel.lingwei.data.local.database.AppDatabase
import com.taltavel.lingwei.domain.model.RoomRole

/**
 * 移出管理员原子操作：重置成员角色 + 更新群管理员数量
 */
suspend fun removeManageTransaction(db: AppDatabase, id: Long, groupId: Long) {
    db.withTransaction {
        db.groupMemberDao().updateRole(id, RoomRole.MEMBER.value)
        db.groupDao().updateGroupManageCount(groupId, -1)
    }
}
