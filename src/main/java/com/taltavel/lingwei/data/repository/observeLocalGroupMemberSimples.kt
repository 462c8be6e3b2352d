/*
 * Feeds a group's members into a channel-backed stream. A remote sync runs on Dispatchers.IO while
 * DAO emissions, minus consecutive duplicates, go out through observationJob. Both jobs run in the
 * producer scope, and the function suspends in awaitClose until the consumer stops.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.local.dao.GroupMemberDao
import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal suspend fun ProducerScope<List<GroupMemberEntity>>.observeLocalGroupMemberSimples(
    groupMemberDao: GroupMemberDao,
    groupId: Long,
    impl: GroupMemberRepositoryImpl
) {
    // syncJob writes only through the DAO, so its results reach the consumer through the observed
    // query below.
    val syncJob = launch(Dispatchers.IO) {
        syncJob(groupId, impl, groupMemberDao)
    }

    // Only a list equal to the previous one counts as unchanged
    val flowCollect = groupMemberDao.observeLocalAllMember(groupId)
        .distinctUntilChanged()
        .onEach { list -> observationJob(this, list) }
        .launchIn(this)

    // Keeps the producer open; on close, both jobs are cancelled so neither outlives the consumer.
    awaitClose {
        syncJob.cancel()
        flowCollect.cancel()
    }
}
