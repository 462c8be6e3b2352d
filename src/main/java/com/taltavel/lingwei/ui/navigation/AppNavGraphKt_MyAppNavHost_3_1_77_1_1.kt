/*
 * Removes the list's final element, whatever its type; empty lists are unaffected.
 */
package com.taltavel.lingwei.ui.navigation

internal class AppNavGraphKt_MyAppNavHost_3_1_77_1_1(private val receiver: MutableList<Any>) : Function0<Unit> {
    override fun invoke(): Unit {
      receiver.removeLastOrNull()
      }
}
