package com.taltavel.lingwei.domain.model

import com.taltavel.lingwei.data.local.entity.ConversationType

/**
 * 转发目标数据模型
 */
data class ForwardView(
    val id: Long,               // 会话 ID
    val type: ConversationType, // 会话类型
    val avatarUrl: String?,     // 头像
    val name: String            // 显示名称
)
