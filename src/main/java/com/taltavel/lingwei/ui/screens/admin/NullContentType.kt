/*
 * A content type function that returns null for every item.
 */
package com.taltavel.lingwei.ui.screens.admin

object NullContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
