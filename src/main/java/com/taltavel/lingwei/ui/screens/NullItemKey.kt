/*
 * Key function that returns null for any item it receives.
 */
package com.taltavel.lingwei.ui.screens

internal object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? {
        return null
    }
}
