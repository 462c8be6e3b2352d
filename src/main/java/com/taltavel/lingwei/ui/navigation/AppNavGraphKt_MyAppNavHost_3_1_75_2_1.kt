/*
 * Pushes each key it receives onto the end of the back stack, making it the top.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

internal class AppNavGraphKt_MyAppNavHost_3_1_75_2_1(private val receiver: NavBackStack<NavKey>) : Function1<NavKey, Unit> {
    override fun invoke(p0: NavKey): Unit {
      receiver.add(p0)
      }
}
