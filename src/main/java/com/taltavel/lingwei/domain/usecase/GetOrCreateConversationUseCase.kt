/*
 * Holds an injected ConversationRepository as conversationResponse; the class body declares no
 * members.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.domain.repository.ConversationRepository
import jakarta.inject.Inject

class GetOrCreateConversationUseCase @Inject constructor(
    private val conversationResponse : ConversationRepository
) {
}
