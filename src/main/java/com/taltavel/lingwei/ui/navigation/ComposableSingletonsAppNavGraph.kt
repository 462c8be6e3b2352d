package com.taltavel.lingwei.ui.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.taltavel.lingwei.ui.components.AdSplashScreen
import com.taltavel.lingwei.ui.screens.admin.AdminUserScreen
import com.taltavel.lingwei.ui.screens.register.RegisterScreen
import com.taltavel.lingwei.viewmodel.AdSplashViewModel
import com.taltavel.lingwei.viewmodel.AdminUserViewModel

/**
 * AppNavGraph 中各路由内容的 Composable lambda 单例
 */
internal object ComposableSingletonsAppNavGraph {

    // ==================== Composable Lambda 单例实例 ====================

    /**
     * Splash 路由的 Composable 内容 lambda
     *
     * 全屏显示开屏广告页面
     */
    internal val splash = composableLambdaInstance(
        key = 1069920971, // 独特的缓存标识键
        tracked = false, // 不追踪变化
        block = @Composable { _: Routes.Splash ->
            AdSplashScreen(
                viewModel = hiltViewModel<AdSplashViewModel>(),
                modifier = Modifier.fillMaxSize(),
            )
        },
    )

    /**
     * Register 路由的 Composable 内容 lambda
     * 显示注册屏幕
     */
    internal val register = composableLambdaInstance(
        key = -2067887872, // 独特的缓存标识键
        tracked = false, // 不追踪变化
        block = @Composable { _: Routes.Register ->
            // 注册界面
            RegisterScreen()
        },
    )

    /**
     * AdminUser 管理用户后台界面的 Composable 内容 lambda，接收内边距
     */
    internal val adminUser = composableLambdaInstance(
        key = -287175446, // 独特的缓存标识键
        tracked = false, // 不追踪变化
        block = @Composable { it: PaddingValues ->
            val adminViewModel = hiltViewModel<AdminUserViewModel>()
            // 管理员界面
            AdminUserScreen(it, adminViewModel)
        },
    )

}
