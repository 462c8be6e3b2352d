/*
 * Appends the passed key to the shared back stack, so it becomes the last entry.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

internal class AgentMomentsReviewNavigate(private val receiver: NavBackStack<NavKey>) : Function1<NavKey, Unit> {
    override fun invoke(p0: NavKey): Unit {
      receiver.add(p0)
      }
}
