package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey
import com.taltavel.lingwei.data.local.entity.ConversationType
import kotlinx.serialization.Serializable

@Serializable
sealed class Routes : NavKey {
    // 会话列表
    @Serializable
    data object Conversation : Routes()

    // 联系人 (直接实现 NavKey，不继承 Routes)
    @Serializable
    data object Contact : NavKey

    // 聊天页 (参数为 targetId + 会话类型)
    @Serializable
    data class Chat(val targetId: Long, val conversationType: ConversationType) : Routes()

    @Serializable
    data class ChatMessage(val conversationId: String) : Routes()

    @Serializable
    data object EarnIncome : Routes()

    /**
     * userId may be null.
     */
    @Serializable
    data class DividendValueRedEnvelope(val userId: Long?) : Routes()

}
