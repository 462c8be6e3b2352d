/*
 * Maps a list index to the key function's result for that item.
 */
package com.taltavel.lingwei.ui.screens

internal class EntityItemKey(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any = key(items[index])
}
