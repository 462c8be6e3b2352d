/*
 * Tells friend chats apart from group chats in conversation and forward rows.
 */
package com.taltavel.lingwei.data.local.entity

/**
 * 会话类型
 */
enum class ConversationType {
    FRIEND,
    GROUP,
}
