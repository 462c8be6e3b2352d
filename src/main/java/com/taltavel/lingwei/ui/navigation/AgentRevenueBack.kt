/*
 * Removes the newest key from the list; on an empty list nothing happens.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey

internal class AgentRevenueBack(private val receiver: MutableList<NavKey>) : Function0<Unit> {
    override fun invoke(): Unit {
      receiver.removeLastOrNull()
      }
}
