/*
 * Holds a serializable conversation record and derives its display name, appending the member
 * count for group conversations.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.domain.model.RoomRole
import kotlinx.serialization.Serializable

@Serializable
data class MessageConversationResponse(
    val name: String,
    val conversationType: ConversationType,
    val targetId: Long,
    val memberCount: Int,
    val role: RoomRole?,
    val isMute: Boolean,
    val nonFriends: Boolean,
    val temporary: Boolean,
    val describeUrl: String = "",
    val status: Int = 0
) {
    /**
     * The name is chosen by type: a group named "Team" with 5 members gives "Team(5)", while a
     * friend conversation shows the name unchanged.
     */
    val conversationName: String
        get() =
            when (conversationType) {
                ConversationType.GROUP -> "$name($memberCount)"
                ConversationType.FRIEND -> name
            }
}
