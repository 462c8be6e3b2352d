package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.local.dao.GroupMemberDao
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap

internal suspend fun syncJob(
    groupId: Long,
    impl: GroupMemberRepositoryImpl,
    dao: GroupMemberDao
) {
    // Any failure ends the sync and is only logged; rows stored from earlier batches remain.
    try {
        Logger.d("GroupMember", "开始远程同步群成员，groupId=$groupId")
        // Keep requesting until the service returns an empty batch
        while (true) {
            val result = impl.groupMemberService.getGroupMemberSimples(
                groupId,
                100
            ).unwrap()

            dao.upsetGroupMembers(
                result.map { it.toEntity() }
            )

            // Checked after the upsert, so the final empty batch upserts an empty list.
            if (result.isEmpty()) break
        }
    } catch (e: Exception) {
        Logger.e("GroupMember", "远程同步群成员失败，groupId=$groupId", e)
    }
}
