/*
 * Looks up the item at an index and returns its key from key.
 */
package com.taltavel.lingwei.ui.screens.admin

class LazyItemKeyAtSecond(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
