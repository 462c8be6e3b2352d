/*
 * Holds a conversation as it is decoded from a remote payload and turns it into a local
 * ConversationEntity through toEntity, so the remote shape and the stored shape can differ.
 */
package com.taltavel.lingwei.data.remote.request

import com.taltavel.lingwei.data.local.entity.ConversationEntity
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.domain.model.RoomRole
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * Fields are decoded by property name; lastActivityTime uses LocalDateTimeIso8601Serializer rather
 * than a default encoding.
 */
@Serializable
data class MessageConversationVo(
    val id: Long,                            // 会话 Vo id
    val conversationId: String,              // 会话ID
    val conversationType: ConversationType, // 会话类型
    val targetId: Long,                      // 目标ID
    val lastMessagePreview: String?,           // 最后消息预览
    val unreadCount: Int,                    // 未读消息数
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val lastActivityTime: LocalDateTime,           // 最后活跃时间
    val avatar: String,                      // 头像路径
    val name: String,                        // 名称
    val remark: String?,                      // 备注名称
    val memberCount: Int?,                   // 成员数量
    val version: Long,                       // 版本号
    val isTop: Boolean,                      // 是否置顶
    val isDisturb: Boolean,                   // 是否开启消息免打扰
    val role: RoomRole?,                      // 用户在群聊中的角色
    val isMute: Boolean,                      // 群聊中是否禁言
    val temporary: Boolean                    // 是否是临时消息
) {
    /**
     * isDelete defaults to true, so callers get that value unless they pass false. A null
     * lastMessagePreview is stored as an empty string and a null memberCount as 0. id and version
     * are not copied.
     */
    fun toEntity(isDelete: Boolean = true): ConversationEntity {
        // Arguments are positional, so their order must match the ConversationEntity constructor.
        // The tenth argument is always 0L. The !! throws if toTimestamp returns null.
        return ConversationEntity(
            conversationId,
            conversationType,
            targetId,
            name,
            remark,
            avatar,
            lastMessagePreview ?: "",
            unreadCount,
            lastActivityTime.toTimestamp()!!,
            0L,
            isTop,
            isDisturb,
            isDelete,
            memberCount ?: 0,
            isMute,
            role,
            temporary
        )
    }
}
