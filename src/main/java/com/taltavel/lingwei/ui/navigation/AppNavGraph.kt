/*
 * Hosts the app's whole screen navigation on one Navigation 3 back stack. The stack starts at
 * Conversation, takes routes passed in from outside, and is reset to Login when the auth manager
 * asks for it. NavDisplay then maps each route type to a screen. Screens get the back stack itself
 * and navigate by pushing onto it or clearing it. Feature entries are registered by helper
 * functions that share two selector view models and a conversation-id holder. The authorization
 * popup, force-logout dialog and lottery wheel are composed after the display, so they draw over
 * every screen and push onto the same stack.
 */
package com.taltavel.lingwei.ui.navigation

import android.util.Log
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.ui.NavDisplay
import androidx.compose.foundation.layout.fillMaxSize
import com.taltavel.lingwei.ui.components.AdSplashScreen
import com.taltavel.lingwei.ui.components.AuthorizationPopup
import com.taltavel.lingwei.ui.screens.register.RegisterScreen
import com.taltavel.lingwei.viewmodel.AdSplashViewModel
import com.taltavel.lingwei.ui.screens.ForceLogoutDialog
import com.taltavel.lingwei.ui.screens.login.LoginScreen
import com.taltavel.lingwei.ui.screens.main.MainScreen
import com.taltavel.lingwei.viewmodel.BottomNavItemEnum
import com.taltavel.lingwei.viewmodel.ForceLogoutViewModel
import com.taltavel.lingwei.viewmodel.LoginViewModel
import com.taltavel.lingwei.viewmodel.MainViewModel
import com.taltavel.lingwei_app.ui.conversation.ui.ConversationTopBar
import com.taltavel.lingwei_app.ui.user_center.model.UserCenterTopBar
import com.taltavel.lingwei.di.LocalAuthManager
import com.taltavel.lingwei.ui.utils.LotteryWheelFront
import com.taltavel.lingwei.viewmodel.FriendSelectorViewModel
import com.taltavel.lingwei.viewmodel.GroupUserSelectorViewModel
import com.taltavel.lingwei.viewmodel.LotteryWheelViewModel

@Composable
fun MyAppNavHost(
    modifier: Modifier = Modifier,
    toRoutes: Routes?,
) {
    // The stack is restored through saved state, so it keeps its entries across configuration
    // changes. Conversation is the only initial entry, so a start without toRoutes opens on it.
    val backStack = rememberNavBackStack(Routes.Conversation)
    val mAuthManager = LocalAuthManager.current
    //外部传入的路由变动时压入返回栈
    LaunchedEffect(toRoutes) {
        Log.e("amps_log_tag", "路由变动： $toRoutes")
        toRoutes?.let {
            // A jump made from the splash replaces it.
            if (backStack.lastOrNull() == Routes.Splash) backStack.removeLastOrNull()
            // A route equal to the top is not pushed twice. Example: stack [Conversation, Splash]
            // with toRoutes = Conversation drops Splash, finds Conversation on top and ends as
            // [Conversation]. A null toRoutes changes nothing, and the effect runs again only when
            // the value changes.
            if (backStack.lastOrNull() != it) backStack.add(it)
        }
    }
    //识别没有登录
    LaunchedEffect(mAuthManager) {
        // Only a request for login acts: the stack is cleared and Login shown, once.
        mAuthManager.loginRequired.collect(AuthStateCollector(backStack))
    }
    // This holder starts at 0 and is handed only to earningsLendEntry. Because it uses plain
    // remember, it survives recomposition but not saved-state restoration.
    val currentConversationId = remember { mutableStateOf(0L) }

    // These are obtained outside any entry's decorator, so they come from the host's store rather
    // than an entry's. One instance is shared by every entry group they are passed to, and it
    // outlives any single entry.
    val groupUserSelectorViewModel = hiltViewModel<GroupUserSelectorViewModel>()
    val friendSelectorViewModel = hiltViewModel<FriendSelectorViewModel>()
    // A pushed screen slides in from the right by its full width while the old one leaves to the
    // left. No popTransitionSpec is passed, so NavDisplay's own default applies to pops.
    val transitionSpec: ContentTransform =
        slideInHorizontally(initialOffsetX = { it }).togetherWith(
            slideOutHorizontally(targetOffsetX = { -it })
        )
    SharedTransitionLayout {
        NavDisplay(
            backStack = backStack,
            modifier = modifier,
            onBack = NavDisplayBack(backStack),
            // Each entry its own view-model store, cleared when the entry leaves the stack.
            entryDecorators = listOf(rememberSaveableStateHolderNavEntryDecorator(), rememberViewModelStoreNavEntryDecorator()),
            transitionSpec = { transitionSpec },
            entryProvider = entryProvider(fallback = UnknownScreenFallback) {
                entry<Routes.Splash> {
                    // Because of the view-model decorator, this view model is scoped to the Splash
                    // entry, and each new Splash entry gets a fresh instance.
                    AdSplashScreen(viewModel = hiltViewModel<AdSplashViewModel>(), modifier = Modifier.fillMaxSize())
                }
                entry<Routes.Register> { RegisterScreen() }
                entry<Routes.Login>(clazzContentKey = LoginContentKey) {
                    // On success the whole stack is cleared before Conversation is added, so Back
                    // cannot return to Login.
                    LoginScreen(
                        onLoginSuccess = {
                            backStack.clear()
                            backStack.add(Routes.Conversation)
                        },
                        onRegister = { LoginRegisterNavigate(backStack)(Routes.RegisterStepOne) },
                        onForgotPassword = { LoginForgotPasswordNavigate(backStack)(Routes.ForgotPassword) },
                        viewModel = hiltViewModel<LoginViewModel>()
                    )
                }
                entry<Routes.Conversation> {
                    val navigate = ConversationTopBarNavigate(backStack)
                    MainScreen(
                        viewModel = hiltViewModel<MainViewModel>(),
                        topBar = { tab ->
                            when (tab) {
                                BottomNavItemEnum.MESSAGE -> ConversationTopBar(navigate)
                                BottomNavItemEnum.USER -> UserCenterTopBar()
                                else -> {}
                            }
                        },
                        content = { tab, paddingValues, pendingCount ->
                            when (tab) {
                                BottomNavItemEnum.MESSAGE -> MessageTab(backStack, paddingValues)
                                BottomNavItemEnum.CONTACT -> ContactTab(backStack, paddingValues, pendingCount)
                                BottomNavItemEnum.EARN_INCOME -> EarnIncomeTab(backStack, paddingValues)
                                BottomNavItemEnum.WECHAT_MOMENTS -> WechatMomentsTab(backStack, paddingValues)
                                BottomNavItemEnum.USER -> UserTab(backStack, paddingValues)
                            }
                        }
                    )
                }
                // Each helper adds its entries to this same provider and navigates by changing the
                // shared backStack.
                accountEntries(backStack)
                messagingEntries(backStack, groupUserSelectorViewModel)
                contactEntries(backStack)
                momentsEntries(backStack)
                walletEntries(backStack, friendSelectorViewModel)
                earningsEntries(backStack, friendSelectorViewModel)
                earningsLendEntry(backStack, friendSelectorViewModel, currentConversationId)
            }
        )
    }

    // 服务协议和隐私政策：同意后才使用
    AuthorizationPopup(backStack::add)
    // 被挤下线：确认后回到登录页
    ForceLogoutDialog(
        onLoginScreen = {
            backStack.clear()
            backStack.add(Routes.Login)
        },
        viewModel = hiltViewModel<ForceLogoutViewModel>()
    )

    //显示抽奖盘布置,放在所有界面的最顶层上显示
    LotteryWheelFront(backStack::add, hiltViewModel<LotteryWheelViewModel>())

}
