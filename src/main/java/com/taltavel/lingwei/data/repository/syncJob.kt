package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.local.dao.GroupMemberDao
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap

internal suspend fun syncJob(
    groupId: Long,
    impl: GroupMemberRepositoryImpl,
    dao: GroupMemberDao
) {
    // Any failure ends the sync and is only logged; rows already stored remain.
    try {
        Logger.d("GroupMember", "开始远程同步群成员，groupId=$groupId")
        // The service takes no cursor: asking again returns the same first batch, so one is all
        while (true) {
            val result = impl.groupMemberService.getGroupMemberSimples(
                groupId,
                100
            ).unwrap()

            dao.upsetGroupMembers(
                result.map { it.toEntity() }
            )

            break
        }
    } catch (e: Exception) {
        Logger.e("GroupMember", "远程同步群成员失败，groupId=$groupId", e)
    }
}
