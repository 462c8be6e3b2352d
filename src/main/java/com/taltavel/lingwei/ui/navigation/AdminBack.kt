/*
 * Pops the top key off the list; an empty list stays unchanged.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey

internal class AdminBack(private val receiver: MutableList<NavKey>) : Function0<Unit> {
    override fun invoke(): Unit {
      receiver.removeLastOrNull()
      }
}
