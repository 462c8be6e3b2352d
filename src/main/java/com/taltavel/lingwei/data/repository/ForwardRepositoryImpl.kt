/*
 * Builds the list of forward targets for the current user by reading stored conversations,
 * fetching their friends and groups in one batch query per type, and joining each conversation to
 * that entity's avatar URL and original name. Each DAO query runs on Dispatchers.IO, and the
 * result keeps the order the conversation query returned.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.domain.model.ForwardView
import com.taltavel.lingwei.domain.repository.ForwardRepository
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ForwardRepositoryImpl @Inject constructor(
    private val dbProvider: UserDatabaseProvider
) : ForwardRepository {
    override suspend fun forwards(): List<ForwardView> {
        val db = dbProvider.getDatabaseForCurrentUser()
        val conversations = withContext(Dispatchers.IO) { db.forwardDao().forwards() }
        // Ids are split by type so the friend and group tables are each queried once for the whole
        // list rather than once per conversation.
        val friendIds = conversations.filter { it.type == ConversationType.FRIEND }.map { it.id }
        val groupIds = conversations.filter { it.type == ConversationType.GROUP }.map { it.id }
        val friendMap: Map<Long, FriendEntity> = withContext(Dispatchers.IO) {
            // Friends are keyed by userId because a FRIEND conversation's id is looked up against
            // it; if two rows share a userId, associateBy keeps the last.
            db.friendDao().getFriendsByIds(friendIds).associateBy { it.userId }
        }
        val groupMap: Map<Long, GroupEntity> = withContext(Dispatchers.IO) {
            db.groupDao().getGroupsByIds(groupIds).associateBy { it.id }
        }

        // Conversations whose friend or group is no longer stored are skipped
        return conversations.mapNotNull { conv ->
            when (conv.type) {
                ConversationType.FRIEND -> friendMap[conv.id]?.let {
                    // The friend's originalName becomes the displayed title.
                    ForwardView(conv.id, conv.type, it.avatarUrl, it.originalName)
                }
                ConversationType.GROUP -> groupMap[conv.id]?.let {
                    ForwardView(conv.id, conv.type, it.avatarUrl, it.originalName)
                }
            }
        }
    }
}
