/*
 * Turns a per-item content-type function into a lookup by list index, reading the list given at
 * construction.
 */
package com.taltavel.lingwei.ui.screens.admin

class WechatMomentsContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside the list throws instead of returning null.
        return contentType(items[index])
    }
}
