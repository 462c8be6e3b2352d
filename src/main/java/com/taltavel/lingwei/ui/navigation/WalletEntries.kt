package com.taltavel.lingwei.ui.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.taltavel.lingwei.viewmodel.FriendSelectorViewModel

/** The entries of the wallet and payment screens (balance, recharge, withdraw, accounts, dividend, VIP). */
internal fun EntryProviderScope<NavKey>.walletEntries(
    backStack: NavBackStack<NavKey>,
    friendSelectorViewModel: FriendSelectorViewModel
) {
}

/** The user-centre tab of the main screen. */
@Composable
internal fun UserTab(backStack: NavBackStack<NavKey>, paddingValues: PaddingValues) {
}
