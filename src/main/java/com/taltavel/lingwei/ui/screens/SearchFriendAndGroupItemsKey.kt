/*
 * Generic index-to-item adapter for keys: it applies the per-item key function to items[index].
 */
package com.taltavel.lingwei.ui.screens

/** key 回调适配器：(Int) -> Any? → (T) -> Any? */
private class SearchFriendAndGroupItemsKey<T : Any>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
