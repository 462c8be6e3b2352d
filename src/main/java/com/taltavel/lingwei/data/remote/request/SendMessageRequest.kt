/*
 * Bundles a message's text with its content-type and conversation-type enums and a Long id into
 * one kotlinx.serialization data class.
 */
package com.taltavel.lingwei.data.remote.request

import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.domain.model.MessageContentType
import kotlinx.serialization.Serializable

@Serializable
data class SendMessageRequest(
    val id: Long,
    val contentType: MessageContentType,
    val conversationType: ConversationType,
    val content: String
)
