/*
 * Resolves the content type of the item at an index by calling contentType.
 */
package com.taltavel.lingwei.ui.screens

internal class ResponseContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
