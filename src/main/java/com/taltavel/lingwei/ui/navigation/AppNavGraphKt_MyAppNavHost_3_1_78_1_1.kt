/*
 * Drops the last element of any type, doing nothing on an empty list.
 */
package com.taltavel.lingwei.ui.navigation

internal class AppNavGraphKt_MyAppNavHost_3_1_78_1_1(private val receiver: MutableList<Any>) : Function0<Unit> {
    override fun invoke(): Unit {
      receiver.removeLastOrNull()
      }
}
