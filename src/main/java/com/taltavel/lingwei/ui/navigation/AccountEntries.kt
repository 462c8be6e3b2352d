package com.taltavel.lingwei.ui.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

/** The entries of the account and settings screens (register, forgot password, setup, profile, real name). */
internal fun EntryProviderScope<NavKey>.accountEntries(backStack: NavBackStack<NavKey>) {
}
