/*
 * Stores one cursor page of members by mapping each record to an entity and writing them in one
 * upsetGroupMembers call.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.local.dao.GroupMemberDao
import com.taltavel.lingwei.data.remote.response.CursorResponse
import com.taltavel.lingwei.data.remote.response.GroupMemberInfoResponse

internal suspend fun initializeGroupMembersUpsert(
    dao: GroupMemberDao,
    result: CursorResponse<GroupMemberInfoResponse>
) {
    // Only records are read; the cursor's other fields play no part here.
    dao.upsetGroupMembers(result.records.map { it.toEntity() })
}
