/*
 * Passes the group id straight to the DAO's deleted call.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.local.dao.GroupMemberDao

internal suspend fun initializeGroupMembersDelete(dao: GroupMemberDao, groupId: Long) {
    dao.deleted(groupId)
}
