/*
 * Maps a list index to the content type of its item; an index outside items throws.
 */
package com.taltavel.lingwei.ui.screens

internal class IndexedContentType(
    private val contentType: (Any?) -> Any?, private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
