/*
 * Replaces a group's stored members: clearByGroupId runs first, then the mapped response list goes
 * to upsetGroupMembers.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.local.dao.GroupMemberDao
import com.taltavel.lingwei.data.remote.response.GroupMemberInfoResponse

internal suspend fun initializeGroupMemberManagesSave(
    dao: GroupMemberDao,
    groupId: Long,
    result: List<GroupMemberInfoResponse>
) {
    // Must precede the write, or the clear would also hit the new rows; an empty result leaves
    // only the clear.
    dao.clearByGroupId(groupId)

    dao.upsetGroupMembers(
        result.map { it.toEntity() }
    )
}
