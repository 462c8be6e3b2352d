/*
 * Keeps a single conversation-content lambda on an object, so every reference gets the same
 * instance; it ignores its ConversationEntity.
 */
package com.taltavel.lingwei.ui.screens.chat

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.taltavel.lingwei.data.local.entity.ConversationEntity

object ComposableSingletonsChatScreen {
    // HandleUiState 加载成功后的内容，此处不显示任何内容
    internal val conversationContent: @Composable BoxScope.(ConversationEntity) -> Unit = { _ -> }
}
