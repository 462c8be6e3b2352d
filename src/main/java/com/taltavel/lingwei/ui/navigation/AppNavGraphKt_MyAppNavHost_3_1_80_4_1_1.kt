package com.taltavel.lingwei.ui.navigation

internal class AppNavGraphKt_MyAppNavHost_3_1_80_4_1_1(private val receiver: MutableList<Any>) : Function0<Unit> {
    override fun invoke(): Unit {
      // Pops only the last key; the popped value is ignored.
      receiver.removeLastOrNull()
      }
}
