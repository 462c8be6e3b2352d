/*
 * Adapts a per-item key function into an index-based lookup over the list.
 */
package com.taltavel.lingwei.ui.screens

class SearchFriendAndGroupKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
