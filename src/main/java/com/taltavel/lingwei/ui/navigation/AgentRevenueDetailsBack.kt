/*
 * Pops the top key from the list, quietly skipping the call if it's empty.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey

internal class AgentRevenueDetailsBack(private val receiver: MutableList<NavKey>) : Function0<Unit> {
    override fun invoke(): Unit {
      receiver.removeLastOrNull()
      }
}
