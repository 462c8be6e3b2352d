package com.taltavel.lingwei.ui.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.taltavel.lingwei.viewmodel.FriendSelectorViewModel

/** The entries of earnings: ads, group buying, team, poster, traffic engine, coupons, loans. */
internal fun EntryProviderScope<NavKey>.earningsEntries(
    backStack: NavBackStack<NavKey>,
    friendSelectorViewModel: FriendSelectorViewModel
) {
}

/** The earn-income tab of the main screen. */
@Composable
internal fun EarnIncomeTab(backStack: NavBackStack<NavKey>, paddingValues: PaddingValues) {
}
