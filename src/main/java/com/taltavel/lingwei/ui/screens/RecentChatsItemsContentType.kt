/*
 * Lets an index-based contentType lookup reuse a per-conversation function by reading the entity
 * at that index from items.
 */
package com.taltavel.lingwei.ui.screens

import com.taltavel.lingwei.data.local.entity.ConversationEntity

/** contentType 回调适配器：(Int) -> Any? → (ConversationEntity) -> Any? */
private class RecentChatsItemsContentType(
    private val contentType: (ConversationEntity) -> Any?,
    private val items: List<ConversationEntity>,
) : (Int) -> Any? {
    /**
     * An index outside items throws from List.get.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
