/*
 * Streams a group's members from the local table into the producer's channel while a background
 * coroutine fetches the remote list and writes it into that same table, so fetched rows reach the
 * consumer only through the local observation. Both coroutines are children of the producer scope
 * and stop when the channel closes.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.local.dao.GroupMemberDao
import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 核心逻辑抽离：本地响应式监听 + 远程同步补偿
 */
suspend fun ProducerScope<List<GroupMemberEntity>>.observeLocalGroupMemberWithFallbackBlock(groupMemberDao: GroupMemberDao,
    groupId: Long,
    repository: GroupMemberRepositoryImpl) {
    // 启动异步远程同步任务（不阻塞主流程）
    val syncJob = launch(Dispatchers.IO) {
        // A failed request or unwrap is only logged, and the consumer keeps receiving whatever the
        // local table already holds.
        try {
            Logger.d("GroupMember", "开始远程同步群成员，groupId=$groupId")
            val response = repository.groupMemberService.getGroupMemberSimples(groupId, 15)
            val remoteMembers = response.unwrap().map { it.toEntity() }
            groupMemberDao.upsetGroupMembers(remoteMembers)
        } catch (e: Exception) {
            Logger.e("GroupMember", "远程同步群成员失败，groupId=$groupId", e)
        }
    }

    // Only emissions equal to the previous list are dropped, so a role change alone is still
    // sent.
    val observationJob = groupMemberDao.observeLocalAllMember(groupId)
        .distinctUntilChanged()
        .onEach {
            // trySend does not suspend, so a full or closed channel drops this list instead of
            // blocking the database flow.
            val result = trySend(it)
            if (!result.isSuccess) {
                Logger.w("GroupMember", "未能发送群成员更新，channel 可能已关闭")
            }
        }
        .launchIn(this)

    // Keeps the producer suspended until the channel closes or the collector cancels, then stops
    // both jobs.
    awaitClose {
        syncJob.cancel()
        observationJob.cancel()
    }
}
