package com.taltavel.lingwei.ui.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.taltavel.lingwei.viewmodel.GroupUserSelectorViewModel

/** The entries of chat, red envelopes, transfers, forwarding and business cards. */
internal fun EntryProviderScope<NavKey>.messagingEntries(
    backStack: NavBackStack<NavKey>,
    groupUserSelectorViewModel: GroupUserSelectorViewModel
) {
}

/** The messages tab of the main screen. */
@Composable
internal fun MessageTab(backStack: NavBackStack<NavKey>, paddingValues: PaddingValues) {
}
