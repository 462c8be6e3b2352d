/*
 * Renders one forward-panel row from a lazy-list index: the index picks a ForwardView from items,
 * and ForwardItem draws it.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.taltavel.lingwei.domain.model.ForwardView

/** 转发面板的 item 内容 lambda：(LazyItemScope, Int) -> Unit → (ForwardView) 内容 */
private class RecentChatsForwardItemContent(
    private val items: List<ForwardView>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or List.get throws.
        val view = items[index]
        ForwardItem(view)
    }
}
