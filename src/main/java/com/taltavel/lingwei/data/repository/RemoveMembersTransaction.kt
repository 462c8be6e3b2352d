/*
 * Deletes the listed members and lowers the group's member count by ids.size in one Room
 * transaction, so passing three ids subtracts 3.
 */
package com.taltavel.lingwei.data.repository

import androidx.room.withTransaction
import com.taltavel.lingwei.data.local.database.AppDatabase

/**
 * 移出成员原子操作：删除成员 + 更新群成员数量
 */
suspend fun removeMembersTransaction(db: AppDatabase, groupId: Long, ids: List<Long>) {
    db.withTransaction {
        db.groupMemberDao().deleteByIds(groupId, ids)
        db.groupDao().updateGroupMemberCount(groupId, -ids.size)
    }
}
