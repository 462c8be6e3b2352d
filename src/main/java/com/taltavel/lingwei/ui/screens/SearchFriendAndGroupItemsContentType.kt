/*
 * Generic index-to-item adapter for contentType: it reads items[index] and applies the per-item
 * function to it.
 */
package com.taltavel.lingwei.ui.screens

/** contentType 回调适配器：(Int) -> Any? → (T) -> Any? */
private class SearchFriendAndGroupItemsContentType<T : Any>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
