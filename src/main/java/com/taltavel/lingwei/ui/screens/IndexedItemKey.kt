/*
 * Maps a list index to its item's key; an index outside items throws.
 */
package com.taltavel.lingwei.ui.screens

internal class IndexedItemKey(
    private val key: (Any?) -> Any?, private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
