package com.taltavel.lingwei.ui.navigation

internal class AppNavGraphKt_MyAppNavHost_3_1_80_1_1(private val receiver: MutableList<Any>) : Function0<Unit> {
    override fun invoke(): Unit {
      // Pops the most recent key; an empty stack is left as is.
      receiver.removeLastOrNull()
      }
}
