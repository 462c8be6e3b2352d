package com.taltavel.lingwei.ui.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

/** The entries of contacts, friends, friend applies, search and groups. */
internal fun EntryProviderScope<NavKey>.contactEntries(backStack: NavBackStack<NavKey>) {
}

/** The contacts tab of the main screen. */
@Composable
internal fun ContactTab(backStack: NavBackStack<NavKey>, paddingValues: PaddingValues, pendingCount: Int) {
}
