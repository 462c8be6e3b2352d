/*
 * Key function that gives every item a null key.
 */
package com.taltavel.lingwei.ui.screens.user_withdraw

internal object ItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
