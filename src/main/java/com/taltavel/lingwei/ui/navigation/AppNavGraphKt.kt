/*
 * Entry composables and helpers that connect the registration steps, profile and group screens,
 * and the lend page to a Navigation 3 back stack. Each entry builds its navigation callbacks with
 * remember keyed on the stack, gets view models through Hilt, and passes both to its screen.
 * Registration goes from step one (pushed) to step three (which replaces step two), then clears
 * the stack down to Login. The group and profile helpers carry the source and group id forward, so
 * the add-friend route knows where it was opened from.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.taltavel.lingwei.ui.screens.LendScreen
import com.taltavel.lingwei.ui.screens.register.RegisterStepOneScreen
import com.taltavel.lingwei.ui.screens.register.RegisterStepThreeScreen
import com.taltavel.lingwei.ui.screens.register.RegisterStepTowScreen
import com.taltavel.lingwei.viewmodel.AdBannerViewModel
import com.taltavel.lingwei.viewmodel.FriendSelectorViewModel
import com.taltavel.lingwei.viewmodel.PaymentViewModel
import com.taltavel.lingwei.viewmodel.RegisterStepOneViewModel
import com.taltavel.lingwei.viewmodel.RegisterStepThreeViewModel
import com.taltavel.lingwei.viewmodel.RegisterStepTowViewModel

/**
 * 第一步注册；成功后跳到第二步注册页
 */
@Composable
internal fun registerStepOneEntry(modifier: Modifier, stack: NavBackStack<NavKey>, key: Routes.RegisterStepOne) {
    // Keyed on the stack, so recomposition keeps the same lambda; the token and phone come from
    // step one's screen, not from the route key.
    val onSubmit: (String, String) -> Unit = remember(stack) {
        { token: String, phone: String -> stack.add(Routes.RegisterStepTow(token, phone)) }
    }
    val model: RegisterStepOneViewModel = hiltViewModel()
    RegisterStepOneScreen(modifier = modifier, onNextScreen = onSubmit, viewModel = model)
}
/**
 * 第二步注册；成功后替换为第三步注册页
 */
@Composable
internal fun registerStepTwoEntry(modifier: Modifier, stack: NavBackStack<NavKey>, key: Routes.RegisterStepTow) {
    val phone = key.phone
    val token = key.token
    // The lambda reads nothing from the key, so keying on the stack alone is enough.
    val onNext: (String) -> Unit = remember(stack) {
        {
                token1: String ->
            stack.removeLastOrNull()
            // Popping first puts step three in place of step two, so going back from step three
            // lands on the entry below step two, normally step one.
            stack.add(Routes.RegisterStepThree(token = token1))
        }
    }
    val model: RegisterStepTowViewModel = hiltViewModel()
    RegisterStepTowScreen(phone = phone, token = token, modifier = modifier, onNextScreen = onNext, viewModel = model)
}
/**
 * 第三步注册；完成后清空栈并返回登录页
 */
@Composable
internal fun registerStepThreeEntry(stack: NavBackStack<NavKey>, modifier: Modifier, key: Routes.RegisterStepThree) {
    val token = key.token
    val onBackToLogin: () -> Unit = remember(stack) {
        {
            // Clearing removes every earlier entry, including the registration steps, so Login
            // becomes the only entry on the stack.
            stack.clear()
            stack.add(Routes.Login)
        }
    }
    val model: RegisterStepThreeViewModel = hiltViewModel()
    RegisterStepThreeScreen(token = token, modifier = modifier, onLoginScreen = onBackToLogin, viewModel = model)
}
/**
 * 从个人主页跳转到加好友页（携带来源）
 */
private fun addFriendFromProfile(stack: NavBackStack<NavKey>, profile: Routes.UserProfile, userId: Long) {
    // Source and group id come from the profile route, so a profile opened from a group (source
    // "GROUP") yields an AddFriend route with that group id.
    stack.add(Routes.AddFriend(userId = userId, source = profile.source, groupId = profile.groupId))
}
/**
 * 从群设置页跳转到群成员的个人主页（来源：群）
 */
private fun openProfileFromGroup(stack: NavBackStack<NavKey>, setting: Routes.GroupSetting, userId: Long) {
    stack.add(Routes.UserProfile(userId = userId, source = "GROUP", groupId = setting.groupId))
}
/**
 * 从群成员列表页跳转到加好友页（来源：群）
 */
private fun addFriendFromGroupMembers(stack: NavBackStack<NavKey>, members: Routes.GroupMembers, userId: Long) {
    // Same source string as openProfileFromGroup, with the group id taken from the member list
    // route.
    stack.add(Routes.AddFriend(userId = userId, source = "GROUP", groupId = members.groupId))
}
/**
 * 借出页
 */
@Composable
internal fun lendEntry(stack: NavBackStack<NavKey>, model: FriendSelectorViewModel, state: MutableState<Long>, key: Routes.Lend) {
    // Reading the MutableState during composition subscribes this entry, so it recomposes when the
    // host changes the lend target.
    val target = readLendId(state)
    val onClosed = remember(stack) { onLendClosed(stack) }
    val onPicked = remember(stack) { onFriendPicked(stack) }
    val adBannerModel: AdBannerViewModel = hiltViewModel()
    val paymentModel: PaymentViewModel = hiltViewModel()
    // The friend selector view model comes from the caller, while the banner and payment models
    // are obtained here through Hilt.
    LendScreen(target = target, onBackClick = onClosed, onNavigationScreen = onPicked, adBannerViewModel = adBannerModel, friendSelectorViewModel = model, paymentViewModel = paymentModel)
}
/** The lend target the host holds (0 when none). */
private fun readLendId(state: MutableState<Long>): Long = state.value
/** Leaving the lend page pops it. */
private fun onLendClosed(stack: NavBackStack<NavKey>): () -> Unit = { stack.removeLastOrNull() }
/** The lend page opens the friend picker (and any other route) on top of itself. */
private fun onFriendPicked(stack: NavBackStack<NavKey>): (Routes) -> Unit = { route -> stack.add(route) }
