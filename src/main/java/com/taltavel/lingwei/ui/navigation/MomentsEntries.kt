/*
 * Registers the moments, pinned-card, admin and agent entries and provides the moments tab. Most
 * entries share the back and navigate lambdas defined at the top. The admin and agent pages use
 * small callback objects that hold the back stack, each made through remember keyed on backStack.
 * The admin and agent screens are hosts with content slots: each slot lambda gets the padding the
 * host supplies and draws its page inside it, with its own back or navigate object.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.taltavel.lingwei.ui.screens.EditWechatMomentScreen
import com.taltavel.lingwei.ui.screens.PaymentPinnedCardScreen
import com.taltavel.lingwei.ui.screens.RenewWechatMomentScreen
import com.taltavel.lingwei.ui.screens.WechatMomentsDataScreen
import com.taltavel.lingwei.ui.screens.WechatMomentsDetailsScreen
import com.taltavel.lingwei.ui.screens.WechatMomentsPreviewScreen
import com.taltavel.lingwei.ui.screens.WechatMomentsReleaseDetailsScreen
import com.taltavel.lingwei.ui.screens.WechatMomentsReleaseListScreen
import com.taltavel.lingwei.ui.screens.WechatMomentsReleaseScreen
import com.taltavel.lingwei.ui.screens.WechatMomentsScreen
import com.taltavel.lingwei.ui.screens.WechatMomentsTopBar
import com.taltavel.lingwei.ui.screens.admin.AdminScreen
import com.taltavel.lingwei.ui.screens.admin.AdminUserScreen
import com.taltavel.lingwei.ui.screens.admin.AdminWechatMomentsReviewScreen
import com.taltavel.lingwei.ui.screens.admin.AgentManagementScreen
import com.taltavel.lingwei.ui.screens.agent.AgentRevenueDetailsScreen
import com.taltavel.lingwei.ui.screens.agent.AgentRevenueScreen
import com.taltavel.lingwei.ui.screens.agent.AgentScreen
import com.taltavel.lingwei.ui.screens.agent.AgentSetupScreen
import com.taltavel.lingwei.ui.screens.agent.AgentWechatMomentsReviewScreen
import com.taltavel.lingwei.ui.screens.agent.ApplicationAgentScreen

/** The entries of moments, admin and agent screens. */
internal fun EntryProviderScope<NavKey>.momentsEntries(backStack: NavBackStack<NavKey>) {
    // back pops the top key and ignores an empty stack.
    val back: () -> Unit = { backStack.removeLastOrNull() }
    // navigate's type accepts only Routes values, so screens given it can push only Routes keys,
    // unlike backStack.add, which takes any NavKey.
    val navigate: (Routes) -> Unit = { backStack.add(it) }
    // The data page gets only the two shared lambdas; no view model is passed here.
    entry<Routes.WechatMomentsData> {
        WechatMomentsDataScreen(onBackClick = back, onNavigationScreen = navigate)
    }
    // The release page gets three view models: its own, payment and ad banner.
    entry<Routes.WechatMomentsRelease> {
        WechatMomentsReleaseScreen(
            onBackClick = back,
            viewModel = hiltViewModel(),
            paymentViewModel = hiltViewModel(),
            adBannerViewModel = hiltViewModel()
        )
    }
    entry<Routes.WechatMomentsReleaseList> {
        WechatMomentsReleaseListScreen(onBackClick = back, onNavigationScreen = navigate, viewModel = hiltViewModel())
    }
    // The edit, renew, release-details and details pages each load by the id in their key.
    entry<Routes.EditWechatMoment> { key ->
        EditWechatMomentScreen(id = key.id, onBackClick = back, viewModel = hiltViewModel())
    }
    entry<Routes.RenewWechatMoment> { key ->
        RenewWechatMomentScreen(
            id = key.id,
            onBackClick = back,
            viewModel = hiltViewModel(),
            adBannerViewModel = hiltViewModel(),
            paymentViewModel = hiltViewModel()
        )
    }
    entry<Routes.WechatMomentsReleaseDetails> { key ->
        WechatMomentsReleaseDetailsScreen(id = key.id, onBackClick = back, viewModel = hiltViewModel())
    }
    entry<Routes.WechatMomentsDetails> { key ->
        WechatMomentsDetailsScreen(id = key.id, onBackClick = back, onNavigationScreen = navigate, viewModel = hiltViewModel())
    }
    // The preview key has no arguments, so the preview reads its content through its own view
    // model.
    entry<Routes.WechatMomentsPreview> {
        WechatMomentsPreviewScreen(onBackClick = back, onNavigationScreen = navigate, viewModel = hiltViewModel())
    }
    // The pinned-card page only goes back and gets payment and ad banner view models.
    entry<Routes.PaymentPinnedCard> {
        PaymentPinnedCardScreen(
            onBackClick = back,
            viewModel = hiltViewModel(),
            paymentViewModel = hiltViewModel(),
            adBannerViewModel = hiltViewModel()
        )
    }
    // remember(backStack) keeps one AdminBack object across recompositions and builds a new one
    // only when a different backStack arrives. Each slot lambda renders inside the padding
    // AdminScreen passes it.
    entry<Routes.Admin> {
        AdminScreen(
            onBackClick = remember(backStack) { AdminBack(backStack) },
            viewModel = hiltViewModel(),
            // The same content as ComposableSingletonsAppNavGraph.adminUser, whose cast to a
            // (PaddingValues) slot fails at run time.
            userContent = { padding -> AdminUserScreen(padding, hiltViewModel()) },
            wechatMomentsContent = { padding ->
                AdminWechatMomentsReviewScreen(
                    padding = padding,
                    onNavigationScreen = remember(backStack) { AdminMomentsReviewNavigate(backStack) },
                    viewModel = hiltViewModel()
                )
            },
            agentContent = { padding ->
                AgentManagementScreen(
                    viewModel = hiltViewModel(),
                    onNavigationScreen = remember(backStack) { AdminAgentsNavigate(backStack) },
                    modifier = Modifier.padding(padding)
                )
            }
        )
    }
    // The agent host has three slots, each with its own back object. All of them pop one key from
    // the same stack as AgentBack.
    entry<Routes.Agent> {
        AgentScreen(
            onBackClick = remember(backStack) { AgentBack(backStack) },
            viewModel = hiltViewModel(),
            revenueContent = { padding ->
                AgentRevenueScreen(
                    padding = padding,
                    onBackClick = remember(backStack) { AgentRevenueBack(backStack) },
                    onNavigationScreen = remember(backStack) { AgentRevenueNavigate(backStack) },
                    viewModel = hiltViewModel()
                )
            },
            wechatMomentsContent = { padding ->
                AgentWechatMomentsReviewScreen(
                    padding = padding,
                    onBackClick = remember(backStack) { AgentMomentsReviewBack(backStack) },
                    onNavigationScreen = remember(backStack) { AgentMomentsReviewNavigate(backStack) },
                    viewModel = hiltViewModel()
                )
            },
            setupContent = { padding ->
                AgentSetupScreen(
                    padding = padding,
                    onBackClick = remember(backStack) { AgentSetupBack(backStack) },
                    viewModel = hiltViewModel()
                )
            }
        )
    }
    // Revenue details load by bizId from the key.
    entry<Routes.AgentRevenueDetails> { key ->
        AgentRevenueDetailsScreen(
            bizId = key.bizId,
            onBackClick = remember(backStack) { AgentRevenueDetailsBack(backStack) },
            viewModel = hiltViewModel()
        )
    }
    // The application page both pops and pushes through its own remembered callback objects.
    entry<Routes.ApplicationAgent> {
        ApplicationAgentScreen(
            onBackClick = remember(backStack) { ApplicationAgentBack(backStack) },
            onNavigationScreen = remember(backStack) { ApplicationAgentNavigate(backStack) },
            viewModel = hiltViewModel()
        )
    }
}

/** The moments tab of the main screen. */
@Composable
internal fun WechatMomentsTab(backStack: NavBackStack<NavKey>, paddingValues: PaddingValues) {
    // The main screen's top bar slot shows nothing for this tab, so its bar (whose more icon opens
    // the moments data hub) sits above the feed here.
    Column(Modifier.padding(paddingValues)) {
        // The top bar's lambda pushes whatever key it emits, the same as the feed below it.
        WechatMomentsTopBar { backStack.add(it) }
        WechatMomentsScreen(
            onNavigationScreen = { backStack.add(it) },
            viewModel = hiltViewModel(),
            adBannerViewModel = hiltViewModel()
        )
    }
}
