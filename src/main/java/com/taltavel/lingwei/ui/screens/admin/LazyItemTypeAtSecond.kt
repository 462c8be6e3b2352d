/*
 * Returns contentType's result for the item at a given list index.
 */
package com.taltavel.lingwei.ui.screens.admin

class LazyItemTypeAtSecond(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
