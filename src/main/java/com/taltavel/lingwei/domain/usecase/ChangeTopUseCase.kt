/*
 * Changes a conversation's pin-to-top flag by sending the change to the server, then writing the
 * same flag into the local conversation row and the matching group or friend row. The whole body
 * is wrapped in runCatching, so exceptions from the request or the database writes come back as a
 * failed Result instead of being thrown to the caller.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.remote.api.ConversationService
import com.taltavel.lingwei.data.remote.request.EditGroupToTopRequest
import com.taltavel.lingwei.utils.unwrapOrNull
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 改变会话置顶设置用例
 */
class ChangeTopUseCase @Inject constructor(
    private val conversationService: ConversationService,
    private val dbProvider: UserDatabaseProvider,
) {
    suspend operator fun invoke(
        type: ConversationType,
        targetId: Long,
        change: Boolean
    ) = runCatching {
        // The same request type as the disturb change carries type, id and flag.
        val request = EditGroupToTopRequest(
            targetId = targetId,
            type = type,
            change = change,
        )
        val response = conversationService.updateToTop(request)
        response.unwrapOrNull()
        withContext(Dispatchers.IO) {
            dbProvider.getDatabaseForCurrentUser().conversationDao()
                .updateToTopChange(
                    targetId = targetId,
                    type = type,
                    change = change
                )
            // GROUP updates the group table by groupId, while FRIEND updates the friend table by
            // userId, using the same targetId.
            when (type) {
                ConversationType.GROUP -> dbProvider.getDatabaseForCurrentUser().groupDao()
                    .updateToTopChange(groupId = targetId, change = change)

                ConversationType.FRIEND -> dbProvider.getDatabaseForCurrentUser().friendDao()
                    .updateToTopChange(userId = targetId, change = change)
            }
        }
    }
}
