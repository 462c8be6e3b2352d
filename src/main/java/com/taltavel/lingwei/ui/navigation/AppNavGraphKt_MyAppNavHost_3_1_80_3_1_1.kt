package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey

internal class AppNavGraphKt_MyAppNavHost_3_1_80_3_1_1(private val receiver: MutableList<NavKey>) : Function0<Unit> {
    override fun invoke(): Unit {
      // Removes the top key if any; no exception when the list is empty.
      receiver.removeLastOrNull()
      }
}
