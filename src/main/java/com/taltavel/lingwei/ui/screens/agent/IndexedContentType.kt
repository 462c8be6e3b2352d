/*
 * Maps a list index to its item's content type; out-of-range indexes throw.
 */
package com.taltavel.lingwei.ui.screens.agent

internal class IndexedContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
