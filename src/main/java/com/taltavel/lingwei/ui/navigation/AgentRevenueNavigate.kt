/*
 * Adds the supplied key to the end of the back stack, putting it above all others.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

internal class AgentRevenueNavigate(private val receiver: NavBackStack<NavKey>) : Function1<NavKey, Unit> {
    override fun invoke(p0: NavKey): Unit {
      receiver.add(p0)
      }
}
