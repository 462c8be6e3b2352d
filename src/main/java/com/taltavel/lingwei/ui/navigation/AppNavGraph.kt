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
import androidx.navigation3.runtime.rememberNavBackStack
import com.taltavel.lingwei.di.localAuthManager
import com.taltavel.lingwei.ui.utils.LotteryWheelFront
import com.taltavel.lingwei.viewmodel.FriendSelectorViewModel
import com.taltavel.lingwei.viewmodel.GroupUserSelectorViewModel
import com.taltavel.lingwei.viewmodel.LotteryWheelViewModel

@Composable
fun MyAppNavHost(
    modifier: Modifier = Modifier,
    toRoutes: Routes?,
) {
    // The stack starts on Conversation, so it is never empty when the login check later reads its
    // last entry.
    val backStack = rememberNavBackStack(Routes.Conversation)
    val mAuthManager = localAuthManager.current
    //外部传入的路由变动时压入返回栈
    LaunchedEffect(toRoutes) {
        Log.e("amps_log_tag", "路由变动： $toRoutes")
        // The effect restarts only when toRoutes changes, so passing the same route twice pushes
        // it once; null pushes nothing.
        toRoutes?.let { backStack.add(it) }
    }
    //识别没有登录
    LaunchedEffect(mAuthManager) {
        mAuthManager.loginRequired.collect {
            // Each emission pushes another NoLogin entry, with the current top route as its
            // target.
            backStack.add(
                LoginRoutes.NoLogin(
                    message = "不管开心与否来玩玩吧！",
                    targetRoute = backStack.last()
                )
            )
        }

    }
    var currentConversationId by remember { mutableStateOf(0L) }

    val groupUserSelectorViewModel = hiltViewModel<GroupUserSelectorViewModel>()
    val friendSelectorViewModel = hiltViewModel<FriendSelectorViewModel>()
    // The incoming screen slides in from the right by its full width while the old one slides out
    // to the left.
    val transitionSpec: ContentTransform =
        slideInHorizontally(initialOffsetX = { it }).togetherWith(
            slideOutHorizontally(targetOffsetX = { -it })
        )
    SharedTransitionLayout {
    }

    //显示抽奖盘布置,放在所有界面的最顶层上显示
    LotteryWheelFront(backStack::add, hiltViewModel<LotteryWheelViewModel>())

}
