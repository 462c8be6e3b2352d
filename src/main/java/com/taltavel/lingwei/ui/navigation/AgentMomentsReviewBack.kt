/*
 * Drops the last key from the list; removeLastOrNull leaves an empty list untouched.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey

internal class AgentMomentsReviewBack(private val receiver: MutableList<NavKey>) : Function0<Unit> {
    override fun invoke(): Unit {
      receiver.removeLastOrNull()
      }
}
