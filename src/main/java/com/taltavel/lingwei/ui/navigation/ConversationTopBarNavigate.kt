/*
 * Navigates forward by appending each given key to the end of the shared back stack.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

internal class ConversationTopBarNavigate(val backStack: NavBackStack<NavKey>) : (NavKey) -> Unit {
    override fun invoke(key: NavKey) {
        backStack.add(key)
    }
}
