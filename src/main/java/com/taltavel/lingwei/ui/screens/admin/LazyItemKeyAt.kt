package com.taltavel.lingwei.ui.screens.admin

// Maps a lazy list index to the key of the item at that index.
class LazyItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside items throws; key receives the element, never the index.
     */
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
