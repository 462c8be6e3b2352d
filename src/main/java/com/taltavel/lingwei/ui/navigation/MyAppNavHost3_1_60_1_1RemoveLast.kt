package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey

internal class MyAppNavHost3_1_60_1_1RemoveLast(private val list: MutableList<NavKey>) : () -> Unit {
    override fun invoke() {
        // Drops the top entry; an empty list is left unchanged, nothing thrown.
        list.removeLastOrNull()
    }
}
