/*
 * Exposes the repository's paged conversation stream as a use case, returning
 * repository.getConversations() as is, with no filtering or mapping of the ConversationEntity
 * pages.
 */
package com.taltavel.lingwei.domain.usecase

import androidx.paging.PagingData
import com.taltavel.lingwei.data.local.entity.ConversationEntity
import com.taltavel.lingwei.domain.repository.ConversationRepository
import jakarta.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetConversationsUseCase @Inject constructor(
    private val repository: ConversationRepository
) {
    operator fun invoke(): Flow<PagingData<ConversationEntity>> {
        return repository.getConversations()
    }
}
