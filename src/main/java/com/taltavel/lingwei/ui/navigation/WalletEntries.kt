/*
 * Registers the navigation3 entries for the wallet and payment routes, and each entry builds its
 * screen from view models and callbacks that edit one shared back stack. All navigation here is
 * done by changing backStack. Back removes the top key with removeLastOrNull, and forward pushes
 * whatever route a screen passes to onNavigationScreen. Every view model is resolved by
 * hiltViewModel inside its entry, except the friend selector, which comes from the caller and goes
 * unchanged to the red-envelope screen. UserTab shows the user-centre screen inside the host's
 * padding and pushes onto the same back stack.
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
import com.taltavel.lingwei.ui.screens.DividendValueRedEnvelopeScreen
import com.taltavel.lingwei.ui.screens.UserDividendValueScreen
import com.taltavel.lingwei.ui.screens.UserRechargeScreen
import com.taltavel.lingwei.ui.screens.user_balance.UserBalanceScreen
import com.taltavel.lingwei.ui.screens.user_center.UserCenterScreen
import com.taltavel.lingwei.ui.screens.user_friendship.UserFriendshipScreen
import com.taltavel.lingwei.ui.screens.user_friendship_payment.UserFriendshipPaymentScreen
import com.taltavel.lingwei.ui.screens.user_withdraw.UserWithdrawScreen
import com.taltavel.lingwei.ui.screens.vip_purchase.VipPurchaseScreen
import com.taltavel.lingwei.ui.screens.wallet_detail.WalletDetailScreen
import com.taltavel.lingwei.viewmodel.FriendSelectorViewModel

/** The entries of the wallet and payment screens (balance, recharge, withdraw, accounts, dividend, VIP). */
internal fun EntryProviderScope<NavKey>.walletEntries(
    backStack: NavBackStack<NavKey>,
    friendSelectorViewModel: FriendSelectorViewModel
) {
    // Back uses removeLastOrNull, so pressing back on an empty stack leaves it unchanged instead
    // of throwing.
    entry<Routes.UserBalance> {
        UserBalanceScreen(
            onBackClick = { backStack.removeLastOrNull() },
            onNavigationScreen = { backStack.add(it) },
            viewModel = hiltViewModel()
        )
    }
    // Recharge gets no onNavigationScreen callback, so this screen can leave only by going back.
    entry<Routes.UserRecharge> {
        UserRechargeScreen(
            onBackClick = { backStack.removeLastOrNull() },
            viewModel = hiltViewModel(),
            adBannerViewModel = hiltViewModel()
        )
    }
    // The four view models are separate hiltViewModel calls, each resolved within this entry.
    entry<Routes.UserWithdraw> {
        UserWithdrawScreen(
            onBackClick = { backStack.removeLastOrNull() },
            onNavigationScreen = { backStack.add(it) },
            withdrawViewModel = hiltViewModel(),
            accountViewModel = hiltViewModel(),
            adBannerViewModel = hiltViewModel(),
            amountReminderViewModel = hiltViewModel()
        )
    }
    entry<Routes.WalletDetail> {
        WalletDetailScreen(onBackClick = { backStack.removeLastOrNull() }, viewModel = hiltViewModel())
    }
    entry<Routes.UserDividendValue> {
        UserDividendValueScreen(
            onBackClick = { backStack.removeLastOrNull() },
            onNavigationScreen = { backStack.add(it) },
            viewModel = hiltViewModel(),
            adBannerViewModel = hiltViewModel()
        )
    }
    // This is the only entry here that reads its key: the pushed route carries userId, which is
    // handed straight to the screen.
    entry<Routes.DividendValueRedEnvelope> { key ->
        DividendValueRedEnvelopeScreen(
            userId = key.userId,
            onBackClick = { backStack.removeLastOrNull() },
            onNavigationScreen = { backStack.add(it) },
            viewModel = hiltViewModel(),
            paymentDialogViewModel = hiltViewModel(),
            paymentViewModel = hiltViewModel(),
            adBannerViewModel = hiltViewModel(),
            friendSelectorViewModel = friendSelectorViewModel
        )
    }
    // The friendship and friendship-payment entries have the same shape: pop on back, push any
    // route the screen names.
    entry<Routes.UserFriendship> {
        UserFriendshipScreen(
            onBackClick = { backStack.removeLastOrNull() },
            onNavigationScreen = { backStack.add(it) },
            viewModel = hiltViewModel()
        )
    }
    entry<Routes.UserFriendshipPayment> {
        UserFriendshipPaymentScreen(
            onBackClick = { backStack.removeLastOrNull() },
            onNavigationScreen = { backStack.add(it) },
            viewModel = hiltViewModel()
        )
    }
    // VIP purchase pairs its own view model with a payment view model, and it has no forward
    // navigation callback.
    entry<Routes.VipPurchase> {
        VipPurchaseScreen(
            onBackClick = { backStack.removeLastOrNull() },
            viewModel = hiltViewModel(),
            paymentViewModel = hiltViewModel()
        )
    }
}

/** The user-centre tab of the main screen. */
@Composable
internal fun UserTab(backStack: NavBackStack<NavKey>, paddingValues: PaddingValues) {
    // The host's paddingValues are applied on a wrapping Box, so the user-centre screen takes no
    // insets parameter.
    Box(modifier = Modifier.padding(paddingValues)) {
        // Balance and friendship push fixed routes through dedicated callbacks, and any other
        // destination comes through onNavigationScreen.
        UserCenterScreen(
            onBalanceScreen = { backStack.add(Routes.UserBalance) },
            onFriendshipScreen = { backStack.add(Routes.UserFriendship) },
            onNavigationScreen = { backStack.add(it) },
            viewModel = hiltViewModel(),
            adBannerViewModel = hiltViewModel()
        )
    }
}
