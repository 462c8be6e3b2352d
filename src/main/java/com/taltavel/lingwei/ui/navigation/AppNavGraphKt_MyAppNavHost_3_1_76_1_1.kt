/*
 * Pops the last element of any type; an empty list is left alone.
 */
package com.taltavel.lingwei.ui.navigation

internal class AppNavGraphKt_MyAppNavHost_3_1_76_1_1(private val receiver: MutableList<Any>) : Function0<Unit> {
    override fun invoke(): Unit {
      receiver.removeLastOrNull()
      }
}
