/*
 * Appends each given key to the end of the captured back stack, making it the newest entry.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

internal class MyAppNavHost3_1_60_2_1Add(private val backStack: NavBackStack<NavKey>) : (NavKey) -> Unit {
    override fun invoke(key: NavKey) {
        backStack.add(key)
    }
}
