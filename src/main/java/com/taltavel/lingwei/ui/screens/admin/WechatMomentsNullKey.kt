/*
 * A key function that ignores its item and always returns null.
 */
package com.taltavel.lingwei.ui.screens.admin

object WechatMomentsNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
