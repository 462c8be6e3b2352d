/*
 * Turns a per-item key function into a lookup by list index.
 */
package com.taltavel.lingwei.ui.screens.admin

class WechatMomentsKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
