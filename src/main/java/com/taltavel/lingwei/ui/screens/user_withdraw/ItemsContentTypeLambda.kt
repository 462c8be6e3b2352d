/*
 * Turns an item-to-content-type function into an index lookup over items; an out-of-range index
 * throws.
 */
package com.taltavel.lingwei.ui.screens.user_withdraw

internal class ItemsContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
