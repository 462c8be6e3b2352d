/*
 * A key function that ignores its item and always returns null.
 */
package com.taltavel.lingwei.ui.screens.admin

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
