/*
 * Pushes a member list into a producer channel without suspending and warns when the send fails.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import com.taltavel.lingwei.utils.Logger
import kotlinx.coroutines.channels.ProducerScope

internal suspend fun observationJob(
    scope: ProducerScope<List<GroupMemberEntity>>,
    list: List<GroupMemberEntity>
) {
    // trySend fails instead of waiting when the channel is full or closed, so that list is
    // dropped.
    if (!scope.trySend(list).isSuccess) Logger.w(
        "GroupMember",
        "未能发送群成员更新，channel 可能已关闭"
    )
}
