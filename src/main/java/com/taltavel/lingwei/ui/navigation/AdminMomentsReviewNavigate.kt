/*
 * Appends the given key to the back stack so it becomes the topmost entry.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

internal class AdminMomentsReviewNavigate(private val receiver: NavBackStack<NavKey>) : Function1<NavKey, Unit> {
    override fun invoke(p0: NavKey): Unit {
      receiver.add(p0)
      }
}
