/*
 * Serializable request body that identifies a conversation by targetId and type, plus a boolean
 * change flag.
 */
package com.taltavel.lingwei.data.remote.request

import com.taltavel.lingwei.data.local.entity.ConversationType
import kotlinx.serialization.Serializable

@Serializable
data class EditGroupToTopRequest(
    val targetId: Long,
    val type: ConversationType,
    val change: Boolean,
)
