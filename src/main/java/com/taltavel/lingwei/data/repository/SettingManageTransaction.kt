/*
 * Promotes a member to admin and raises the group's manager count by one in one Room transaction,
 * the reverse of removeManageTransaction.
 */
package com.taltavel.lingwei.data.repository

import androidx.room.withTransaction
import com.taltavel.lingwei.data.local.database.AppDatabase
import com.taltavel.lingwei.domain.model.RoomRole

/**
 * 设置管理员原子操作：更新成员角色 + 更新群管理员数量
 */
suspend fun settingManageTransaction(db: AppDatabase, id: Long, groupId: Long) {
    db.withTransaction {
        db.groupMemberDao().updateRole(id, RoomRole.ADMIN.value)
        db.groupDao().updateGroupManageCount(groupId, 1)
    }
}
