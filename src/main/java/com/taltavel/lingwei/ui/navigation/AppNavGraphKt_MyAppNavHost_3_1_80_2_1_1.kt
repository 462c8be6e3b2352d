package com.taltavel.lingwei.ui.navigation

internal class AppNavGraphKt_MyAppNavHost_3_1_80_2_1_1(private val receiver: MutableList<Any>) : Function0<Unit> {
    override fun invoke(): Unit {
      // Back pops one key from the end; empty stacks stay empty without error.
      receiver.removeLastOrNull()
      }
}
