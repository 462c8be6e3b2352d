package com.taltavel.lingwei.ui.screens.admin

// Maps a lazy list index to the content type of the item at that index.
class LazyItemTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside items throws; a null element reaches contentType unchanged.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
