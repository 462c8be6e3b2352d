/*
 * Adapts a back stack into a function that pushes the caller-supplied key onto its top.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

internal class LoginRegisterNavigate(private val receiver: NavBackStack<NavKey>) : Function1<NavKey, Unit> {
  override fun invoke(p0: NavKey) {
    receiver.add(element = p0)
  }
}
