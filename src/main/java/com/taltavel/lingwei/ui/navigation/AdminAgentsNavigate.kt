/*
 * Pushes the given key onto the end of the back stack, making it the newest entry.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

internal class AdminAgentsNavigate(private val receiver: NavBackStack<NavKey>) : Function1<NavKey, Unit> {
    override fun invoke(p0: NavKey): Unit {
      receiver.add(p0)
      }
}
