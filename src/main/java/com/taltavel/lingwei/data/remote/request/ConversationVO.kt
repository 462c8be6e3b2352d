/*
 * Maps a conversation record received from the server into the local ConversationEntity.
 * lastActivityTime is parsed with an ISO-8601 LocalDateTime serializer and is turned into a
 * timestamp on mapping. Both toEntity overloads rename fields: conversationId becomes the entity
 * id, name the title, and avatar the avatarUrl. The numeric id is not copied. A null preview
 * becomes "" and a null memberCount becomes 0.
 */
package com.taltavel.lingwei.data.remote.request

import com.taltavel.lingwei.data.local.entity.ConversationEntity
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * 会话值对象
 */
@Serializable
data class ConversationVO(
    val id: Long,
    val conversationId: String,
    val conversationType: ConversationType,
    val targetId: Long,
    val lastMessagePreview: String?,
    val unreadCount: Int,
    @Serializable(LocalDateTimeIso8601Serializer::class)
    val lastActivityTime: LocalDateTime,
    val avatar: String,
    val name: String,
    val remark: String?,
    val memberCount: Int?,
    val version: Long,
    val isTop: Boolean,
    val isDisturb: Boolean,
    val deleted: Boolean,
    val temporary: Boolean,
) {
    /**
     * Takes isDelete from the server's deleted flag. The !! throws if toTimestamp() yields null
     * for lastActivityTime.
     */
    fun toEntity(): ConversationEntity {
        return ConversationEntity(
            id = conversationId,
            type = conversationType,
            targetId = targetId,
            title = name,
            remark = remark,
            avatarUrl = avatar,
            lastMessage = lastMessagePreview ?: "",
            unreadCount = unreadCount,
            lastMessageTime = lastActivityTime.toTimestamp()!!,
            version = version,
            isTop = isTop,
            isDisturb = isDisturb,
            isDelete = deleted,
            memberCount = memberCount ?: 0,
            temporary = temporary,
        )
    }

    /**
     * Same mapping as toEntity(), except isDelete comes from the argument and the server's deleted
     * flag is ignored.
     */
    fun toEntity(isDelete:Boolean): ConversationEntity {
        // This body repeats toEntity() field by field, so any change to the mapping must be made
        // in both overloads.
        return ConversationEntity(
            id = conversationId,
            type = conversationType,
            targetId = targetId,
            title = name,
            remark = remark,
            avatarUrl = avatar,
            lastMessage = lastMessagePreview ?: "",
            unreadCount = unreadCount,
            lastMessageTime = lastActivityTime.toTimestamp()!!,
            version = version,
            isTop = isTop,
            isDisturb = isDisturb,
            isDelete = isDelete,
            memberCount = memberCount ?: 0,
            temporary = temporary,
        )
    }
}
