package com.taltavel.lingwei.ui.navigation

internal class AppNavGraphKt_MyAppNavHost_3_1_79_1_1(private val receiver: MutableList<Any>) : Function0<Unit> {
    override fun invoke(): Unit {
      // Removes only the last element; returns null instead of throwing when empty.
      receiver.removeLastOrNull()
      }
}
