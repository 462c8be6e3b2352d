package com.taltavel.lingwei.ui.navigation

internal class AppNavGraphKt_MyAppNavHost_3_1_81_1_1(private val receiver: MutableList<Any>) : Function0<Unit> {
    override fun invoke(): Unit {
      // Back removes the last key, or does nothing when none remain.
      receiver.removeLastOrNull()
      }
}
