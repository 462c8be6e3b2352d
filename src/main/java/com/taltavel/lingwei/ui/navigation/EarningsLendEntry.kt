package com.taltavel.lingwei.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.taltavel.lingwei.viewmodel.FriendSelectorViewModel

/**
 * The lend entry, through the host's helper lendEntry (AppNavGraphKt.kt). lendTarget is the host's
 * currentConversationId, which lendEntry reads as the lend target.
 */
internal fun EntryProviderScope<NavKey>.earningsLendEntry(
    backStack: NavBackStack<NavKey>,
    friendSelectorViewModel: FriendSelectorViewModel,
    lendTarget: MutableState<Long>
) {
    entry<Routes.Lend> { key -> lendEntry(backStack, friendSelectorViewModel, lendTarget, key) }
}
