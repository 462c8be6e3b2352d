/*
 * Room row for one chat in the conversation table, keyed by a string id. It also derives display
 * names: when remark.effectiveRemark() returns non-null that value is used, otherwise the title.
 */
package com.taltavel.lingwei.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.taltavel.lingwei.domain.model.RoomRole
import com.taltavel.lingwei.utils.effectiveRemark

@Entity(tableName = "conversation")
data class ConversationEntity(
    @PrimaryKey val id: String,       // 会话 ID
    val type: ConversationType,       // 类型枚举
    val targetId: Long,               // 核心关联 ID (好友 ID 或 群组 ID)
    val title: String,                // 会话名称
    val remark: String?,              // 好友备注
    val avatarUrl: String,            // 头像
    val lastMessage: String,          // 最后一条消息摘要
    val unreadCount: Int,             // 角标数量
    val lastMessageTime: Long,        // 最后活动时间戳
    val version: Long,                // 版本号
    val isTop: Boolean,               // 置顶
    val isDisturb: Boolean,           // 免打扰
    val isDelete: Boolean = false,    // 删除
    val memberCount: Int = 0,         // 成员数量
    val isMute: Boolean = false,      // 全体禁言
    val role: RoomRole? = null,       // 角色
    val temporary: Boolean,
) {
    /**
     * The when covers both ConversationType values, so adding a new type needs a branch here.
     */
    fun titleFormat(): String = when(type) {
        // Groups add the member count in parentheses, e.g. title Team, no effective remark and
        // memberCount 5 gives Team(5).
        ConversationType.GROUP -> "${remark.effectiveRemark() ?: title}(${memberCount})"
        ConversationType.FRIEND -> remark.effectiveRemark() ?: title
    }

    /**
     * 获取展示名称 (优先使用备注名)
     */
    fun name(): String = remark.effectiveRemark() ?: title

    fun onIsMute(): Boolean = isMute
}
