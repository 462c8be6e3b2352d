/*
 * Removes the last key from the list, doing nothing when it is empty.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey

internal class AgentBack(private val receiver: MutableList<NavKey>) : Function0<Unit> {
    override fun invoke(): Unit {
      receiver.removeLastOrNull()
      }
}
