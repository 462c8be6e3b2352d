/*
 * Maps a list index to the key function's result for items[index].
 */
package com.taltavel.lingwei.ui.screens.user_withdraw

internal class ItemsKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
