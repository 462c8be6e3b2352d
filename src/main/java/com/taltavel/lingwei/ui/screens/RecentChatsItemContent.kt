/*
 * Renders one recent-chat row from a lazy-list index: the index picks a ConversationEntity from
 * items, and ConversationItem receives it together with the onBusinessCard callback given at
 * construction.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.taltavel.lingwei.data.local.entity.ConversationEntity
import com.taltavel.lingwei.data.local.entity.ConversationType

/** items 的 itemContent lambda 替换：(LazyItemScope, Int) -> Unit → (ConversationEntity) 内容 */
private class RecentChatsItemContent(
    private val items: List<ConversationEntity>,
    private val onBusinessCard: (Long, ConversationType) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be valid for items, since List.get throws otherwise.
        val entity = items[index]
        ConversationItem(entity, onBusinessCard)
    }
}
