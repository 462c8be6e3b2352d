/*
 * Registers the earnings, group-buying, team, poster, traffic engine, coupon and loan entries on
 * the shared back stack and provides the earn-income tab. Each entry pops its own key on back with
 * removeLastOrNull, which leaves an empty stack alone. Screens that lead elsewhere get a lambda
 * that pushes whatever key they emit. Keys holding an id, groupId or status carry that value into
 * their screen, and view models come from hiltViewModel per entry.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.taltavel.lingwei.ui.screens.EarningsRecordScreen
import com.taltavel.lingwei.ui.screens.GroupBuyingBenefitsScreen
import com.taltavel.lingwei.ui.screens.GroupBuyingListScreen
import com.taltavel.lingwei.ui.screens.GroupBuyingResultScreen
import com.taltavel.lingwei.ui.screens.GroupBuyingScreen
import com.taltavel.lingwei.ui.screens.LoanRepaymentRecordScreen
import com.taltavel.lingwei.ui.screens.LoanScreen
import com.taltavel.lingwei.ui.screens.LoanTransactionScreen
import com.taltavel.lingwei.ui.screens.PingPingCouponScreen
import com.taltavel.lingwei.ui.screens.PingUserSearchScreen
import com.taltavel.lingwei.ui.screens.PosterScreen
import com.taltavel.lingwei.ui.screens.TeamScreen
import com.taltavel.lingwei.ui.screens.TrafficEngineScreen
import com.taltavel.lingwei.ui.screens.earn_income.EarnIncomeScreen
import com.taltavel.lingwei.viewmodel.FriendSelectorViewModel

/** The entries of earnings: ads, group buying, team, poster, traffic engine, coupons, loans. */
internal fun EntryProviderScope<NavKey>.earningsEntries(
    backStack: NavBackStack<NavKey>,
    friendSelectorViewModel: FriendSelectorViewModel
) {
    // The earnings record page only goes back and takes no argument from its key.
    entry<Routes.EarningsRecord> {
        EarningsRecordScreen(onBackClick = { backStack.removeLastOrNull() }, viewModel = hiltViewModel())
    }
    // The group-buying pages push keys straight from their screens, so back from any of them
    // returns to the page below.
    entry<Routes.GroupBuying> {
        GroupBuyingScreen(
            onBackClick = { backStack.removeLastOrNull() },
            onNavigationScreen = { backStack.add(it) },
            viewModel = hiltViewModel()
        )
    }
    entry<Routes.GroupBuyingList> {
        GroupBuyingListScreen(
            onBackClick = { backStack.removeLastOrNull() },
            onNavigationScreen = { backStack.add(it) },
            viewModel = hiltViewModel()
        )
    }
    // The result page loads by the id in its key.
    entry<Routes.GroupBuyingResult> { key ->
        GroupBuyingResultScreen(
            id = key.id,
            onBackClick = { backStack.removeLastOrNull() },
            onNavigationScreen = { backStack.add(it) },
            viewModel = hiltViewModel()
        )
    }
    // The benefits page uses groupId from its key rather than an id.
    entry<Routes.GroupBuyingBenefits> { key ->
        GroupBuyingBenefitsScreen(
            groupId = key.groupId,
            onBackClick = { backStack.removeLastOrNull() },
            onNavigationScreen = { backStack.add(it) },
            viewModel = hiltViewModel()
        )
    }
    // Team, poster and traffic engine only go back.
    entry<Routes.Team> {
        TeamScreen(onBackClick = { backStack.removeLastOrNull() }, viewModel = hiltViewModel())
    }
    entry<Routes.Poster> {
        PosterScreen(onBackClick = { backStack.removeLastOrNull() }, viewModel = hiltViewModel())
    }
    entry<Routes.TrafficEngine> {
        TrafficEngineScreen(onBackClick = { backStack.removeLastOrNull() }, viewModel = hiltViewModel())
    }
    // The coupon page gets a payment view model of its own beside its main one.
    entry<Routes.PingPingCoupon> {
        PingPingCouponScreen(
            onBackClick = { backStack.removeLastOrNull() },
            onNavigationScreen = { backStack.add(it) },
            viewModel = hiltViewModel(),
            paymentViewModel = hiltViewModel()
        )
    }
    // The status stored in the key is passed unchanged to the user search.
    entry<Routes.PingUserSearch> { key ->
        PingUserSearchScreen(status = key.status, onBackClick = { backStack.removeLastOrNull() }, viewModel = hiltViewModel())
    }
    // The loan page takes its view model under the name loanViewModel. The record and transaction
    // pages below each load by the id in their key.
    entry<Routes.Loan> {
        LoanScreen(
            onBackClick = { backStack.removeLastOrNull() },
            onNavigationScreen = { backStack.add(it) },
            loanViewModel = hiltViewModel()
        )
    }
    entry<Routes.LoanRepaymentRecord> { key ->
        LoanRepaymentRecordScreen(id = key.id, onBackClick = { backStack.removeLastOrNull() }, viewModel = hiltViewModel())
    }
    entry<Routes.LoanTransaction> { key ->
        LoanTransactionScreen(id = key.id, onBackClick = { backStack.removeLastOrNull() }, viewModel = hiltViewModel())
    }
}

/** The earn-income tab of the main screen. */
@Composable
internal fun EarnIncomeTab(backStack: NavBackStack<NavKey>, paddingValues: PaddingValues) {
    // The tab's screen sits in a Box padded by the main screen's paddingValues and pushes any key
    // it emits.
    Box(modifier = Modifier.padding(paddingValues)) {
        EarnIncomeScreen(
            viewModel = hiltViewModel(),
            onNavigationScreen = { backStack.add(it) },
            adBannerViewModel = hiltViewModel()
        )
    }
}
