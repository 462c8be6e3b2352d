/*
 * Drops the last key from the captured list, and does nothing when it is empty.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey

internal class MyAppNavHost3_1_62_1_1RemoveLast(private val list: MutableList<NavKey>) : () -> Unit {
    override fun invoke() {
        list.removeLastOrNull()
    }
}
