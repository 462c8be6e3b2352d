/*
 * Registers the navigation entries for registration, password recovery, profile editing, settings,
 * real-name and web pages on one shared back stack. Each entry maps a Routes key to its screen and
 * turns the screen's callbacks into stack edits. Forward moves push a key with add, and back moves
 * pop the top key with removeLastOrNull. Finishing registration or logging out clears the stack
 * and leaves Routes.Login as its only key. The register steps hand the token and phone forward
 * inside the keys themselves, and each entry resolves its own view models with hiltViewModel.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.taltavel.lingwei.ui.screens.EditProfileScreen
import com.taltavel.lingwei.ui.screens.ForgotPasswordScreen
import com.taltavel.lingwei.ui.screens.RealNameScreen
import com.taltavel.lingwei.ui.screens.SetupAboutScreen
import com.taltavel.lingwei.ui.screens.SetupNoticeScreen
import com.taltavel.lingwei.ui.screens.SetupSafetyScreen
import com.taltavel.lingwei.ui.screens.SetupUserPasswordScreen
import com.taltavel.lingwei.ui.screens.WebViewScreen
import com.taltavel.lingwei.ui.screens.register.RegisterStepOneScreen
import com.taltavel.lingwei.ui.screens.register.RegisterStepThreeScreen
import com.taltavel.lingwei.ui.screens.register.RegisterStepTowScreen
import com.taltavel.lingwei.ui.screens.setup.SetupScreen
import com.taltavel.lingwei.ui.screens.setup_baseinfo.SetupBaseInfoScreen
import com.taltavel.lingwei.ui.screens.setup_user_avatar.SetupUserAvatarScreen
import com.taltavel.lingwei.ui.screens.setup_user_nickname.SetupUserNicknameScreen

/** The entries of the account and settings screens (register, forgot password, setup, profile, real name). */
internal fun EntryProviderScope<NavKey>.accountEntries(backStack: NavBackStack<NavKey>) {
    // The three register steps do what registerStepOneEntry/TwoEntry/ThreeEntry in AppNavGraphKt.kt do.
    entry<Routes.RegisterStepOne> {
        // Step one pushes step two on top of itself, so back from step two returns to step one.
        RegisterStepOneScreen(
            onNextScreen = { token, phone -> backStack.add(Routes.RegisterStepTow(token, phone)) },
            viewModel = hiltViewModel()
        )
    }
    // Step two replaces itself with step three by popping its own key before pushing. The stack
    // goes from [..., One, Tow] to [..., One, Three], so back from step three lands on step one.
    entry<Routes.RegisterStepTow> { key ->
        RegisterStepTowScreen(
            phone = key.phone,
            token = key.token,
            onNextScreen = { token ->
                backStack.removeLastOrNull()
                backStack.add(Routes.RegisterStepThree(token = token))
            },
            viewModel = hiltViewModel()
        )
    }
    // Finishing registration drops every key, earlier steps included, and leaves Login alone, so
    // back cannot reach any register step.
    entry<Routes.RegisterStepThree> { key ->
        RegisterStepThreeScreen(
            token = key.token,
            onLoginScreen = {
                backStack.clear()
                backStack.add(Routes.Login)
            },
            viewModel = hiltViewModel()
        )
    }
    // ForgotPassword pushes nothing; its only move is popping itself.
    entry<Routes.ForgotPassword> {
        ForgotPasswordScreen(viewModel = hiltViewModel(), onBackScreen = { backStack.removeLastOrNull() })
    }
    entry<Routes.EditProfile> {
        // Whatever key the profile screen hands over goes straight onto the stack unchanged.
        EditProfileScreen(onBackClick = { backStack.removeLastOrNull() }, onNavigationScreen = { backStack.add(it) })
    }
    // Logging out (or off) clears the stack so back cannot return into the signed-in pages.
    val onLogout: () -> Unit = {
        backStack.clear()
        backStack.add(Routes.Login)
    }
    // Setup and SetupSafety share the onLogout lambda above, so both leave only Login on the
    // stack. Setup also gets two separate view models, each resolved by hiltViewModel for this
    // entry.
    entry<Routes.Setup> {
        SetupScreen(
            onBackClick = { backStack.removeLastOrNull() },
            onNavigationScreen = { backStack.add(it) },
            onLogout = onLogout,
            viewModel = hiltViewModel(),
            bindSuperViewModel = hiltViewModel()
        )
    }
    entry<Routes.SetupSafety> {
        SetupSafetyScreen(
            onBackClick = { backStack.removeLastOrNull() },
            onNavigationScreen = { backStack.add(it) },
            onLogout = onLogout,
            setupViewModel = hiltViewModel()
        )
    }
    entry<Routes.SetupAbout> {
        SetupAboutScreen(
            onBackClick = { backStack.removeLastOrNull() },
            onNavigationScreen = { backStack.add(it) },
            viewModel = hiltViewModel()
        )
    }
    // Base info pushes fixed avatar and nickname keys, so each of those pages pops back to it.
    entry<Routes.SetupBaseInfo> {
        SetupBaseInfoScreen(
            onBackClick = { backStack.removeLastOrNull() },
            onSetupUserAvatarScreen = { backStack.add(Routes.SetupUserAvatar) },
            onSetupUserNicknameScreen = { backStack.add(Routes.SetupUserNickname) },
            viewModel = hiltViewModel()
        )
    }
    // The notice, avatar, nickname and password pages can only go back; none of them pushes a key.
    entry<Routes.SetupNotice> { SetupNoticeScreen(onBackClick = { backStack.removeLastOrNull() }) }
    entry<Routes.SetupUserAvatar> {
        SetupUserAvatarScreen(onBackClick = { backStack.removeLastOrNull() }, viewModel = hiltViewModel())
    }
    entry<Routes.SetupUserNickname> {
        SetupUserNicknameScreen(onBackClick = { backStack.removeLastOrNull() }, viewModel = hiltViewModel())
    }
    entry<Routes.SetupUserPassword> {
        SetupUserPasswordScreen(onBackClick = { backStack.removeLastOrNull() }, viewModel = hiltViewModel())
    }
    // RealName gets a payment view model next to its own, both resolved for this entry.
    entry<Routes.RealName> {
        RealNameScreen(
            onBackClick = { backStack.removeLastOrNull() },
            viewModel = hiltViewModel(),
            paymentViewModel = hiltViewModel()
        )
    }
    // The URL travels in the WebView key, so each pushed WebView key carries its own page address.
    entry<Routes.WebView> { key ->
        WebViewScreen(url = key.url, onBackClick = { backStack.removeLastOrNull() }, viewModel = hiltViewModel())
    }
}
