/*
 * Turns a per-item contentType function into an index-based one by reading the ForwardView at that
 * index from items.
 */
package com.taltavel.lingwei.ui.screens

import com.taltavel.lingwei.domain.model.ForwardView

private class RecentChatsForwardContentType(
    private val contentType: (ForwardView) -> Any?,
    private val items: List<ForwardView>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
