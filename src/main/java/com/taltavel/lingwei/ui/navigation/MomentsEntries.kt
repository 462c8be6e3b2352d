package com.taltavel.lingwei.ui.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

/** The entries of moments, admin and agent screens. */
internal fun EntryProviderScope<NavKey>.momentsEntries(backStack: NavBackStack<NavKey>) {
}

/** The moments tab of the main screen. */
@Composable
internal fun WechatMomentsTab(backStack: NavBackStack<NavKey>, paddingValues: PaddingValues) {
}
