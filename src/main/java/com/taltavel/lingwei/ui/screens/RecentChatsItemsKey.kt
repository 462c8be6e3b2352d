/*
 * Lets an index-based key lookup reuse a per-conversation key function by reading the entity at
 * that index from items.
 */
package com.taltavel.lingwei.ui.screens

import com.taltavel.lingwei.data.local.entity.ConversationEntity

/** key 回调适配器：(Int) -> Any? → (ConversationEntity) -> Any? */
private class RecentChatsItemsKey(
    private val key: (ConversationEntity) -> Any,
    private val items: List<ConversationEntity>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
