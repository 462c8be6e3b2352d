/*
 * Drives the app's single activity by choosing which screen to show and by reacting to ad and
 * payment states. Launch intents, deep links and the splash ad all write a target route into
 * RoutesJumpManager. The Compose tree reads that route and passes it to the nav host. In onCreate,
 * the Splash route is set before the intent handlers run, so any route they set comes after it.
 * Coroutines started on lifecycleScope then collect state from the ad managers, the Alipay account
 * repository and the recharge order repository, and the activity answers each state with a
 * platform call.
 */
package com.taltavel.lingwei

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.taltavel.lingwei.data.local.secure.RoutesJumpManager
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.di.LocalAuthManager
import com.taltavel.lingwei.di.LocalToastHost
import com.taltavel.lingwei.domain.manager.AdBannerManager
import com.taltavel.lingwei.domain.manager.AdRewardVideoManager
import com.taltavel.lingwei.domain.manager.AdSplashManager
import com.taltavel.lingwei.domain.manager.BannerAdState
import com.taltavel.lingwei.domain.model.AdState
import com.taltavel.lingwei.domain.model.RechargeOrderState
import com.taltavel.lingwei.domain.repository.AdRepository
import com.taltavel.lingwei.domain.repository.AlipayAccountRepository
import com.taltavel.lingwei.domain.repository.AppConfigRepository
import com.taltavel.lingwei.domain.repository.FriendRepository
import com.taltavel.lingwei.domain.repository.GroupBuyingRoomRepository
import com.taltavel.lingwei.domain.repository.RechargeOrderRepository
import com.taltavel.lingwei.domain.repository.UserRepository
import com.taltavel.lingwei.data.repository.NewAccountState
import com.taltavel.lingwei.ui.components.ToastHost
import com.taltavel.lingwei.ui.components.ToastHostState
import com.taltavel.lingwei.ui.navigation.MyAppNavHost
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.ui.theme.TlingweichatTheme
import com.taltavel.lingwei.utils.AlipayAuthHelper
import com.taltavel.lingwei.utils.AuthManager
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.NotificationHelper
import dagger.hilt.android.AndroidEntryPoint
import jakarta.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * This is the shared route holder: handleDeepLink leaves it alone, handleNotificationIntent
     * and the splash-ad collector write to it, and setContent reads targetRoutes from it.
     */
    @Inject
    lateinit var RoutesJumpManager: RoutesJumpManager

    @Inject
    lateinit var adBannerManager: AdBannerManager

    @Inject
    lateinit var adRepository: AdRepository

    @Inject
    lateinit var adRewardVideoManager: AdRewardVideoManager

    @Inject
    lateinit var adSplashManager: AdSplashManager

    @Inject
    lateinit var alipayAccountRepository: AlipayAccountRepository

    @Inject
    lateinit var appConfigRepository: AppConfigRepository

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var friendRepository: FriendRepository

    @Inject
    lateinit var groupBuyingRoomRepository: GroupBuyingRoomRepository

    @Inject
    lateinit var rechargeOrderRepository: RechargeOrderRepository

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * 处理深度链接（邀请码）
     */
    private fun handleDeepLink(intent: Intent) {
        val uri = intent.data
        // A null intent.data leaves uri?.host as null, so only URIs whose host is exactly "invite"
        // get past this check.
        if (uri?.host == "invite") {
            val code = uri.getQueryParameter("inviter")
            // A missing or blank inviter parameter is ignored, and no coroutine is started for it.
            if (!code.isNullOrBlank()) {
                // Both repository calls run one after another inside a single coroutine, so the
                // inviter is saved before the bind call is made.
                lifecycleScope.launch {
                    userRepository.savePendingInviter(code)
                    userRepository.bindInviterAfterLogin(code)
                }
            }
        }
    }

    private fun handleNotificationIntent(intent: Intent) {
        // 消息通知：打开其会话
        if (intent.getBooleanExtra("from_notification", false)) {
            // If from_notification is true but conversationId is absent, no route is set for the
            // notification.
            intent.getStringExtra("conversationId")?.let { RoutesJumpManager.setTargetRoutes(Routes.ChatMessage(it)) }
        }
        // The from_Routes extra is checked on its own, apart from from_notification. Any route
        // chosen here is set after the chat route above. A null or unknown value matches no branch
        // and sets nothing.
        val from = intent.getStringExtra("from_Routes")
        when (from) {
            "agent_apply" -> RoutesJumpManager.setTargetRoutes(Routes.PingPingCoupon)
            "new_experience_group" -> {
                // 新开体验团
                val groupId = intent.getLongExtra("group_id", 0L)
                // 0L serves both as the default when group_id is missing and as the marker for "no
                // group", so a group id of 0 never navigates.
                if (groupId != 0L) {
                    RoutesJumpManager.setTargetRoutes(Routes.GroupProfiles(groupId))
                }
            }
            "borrow_apply" -> {
                RoutesJumpManager.setTargetRoutes(Routes.PingPingCoupon)
            }
            "received_coupon" -> {
                RoutesJumpManager.setTargetRoutes(Routes.PingPingCoupon)
            }
        }
    }

    /**
     * When the activity is already running, new launches arrive here. They get the same deep-link
     * and notification handling as a cold start, but the Splash route is not set again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
        handleNotificationIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With edge-to-edge on, content draws behind the system bars. That is why the nav host
        // gets the Scaffold's innerPadding.
        enableEdgeToEdge()

        // 冷启动先显示开屏广告；它结束时跳转到主界面
        if (savedInstanceState == null) RoutesJumpManager.setTargetRoutes(Routes.Splash)

        // 处理冷启动时的深度链接
        handleDeepLink(intent)
        // This runs after the Splash target and the deep-link handling, so a notification route is
        // set last.
        handleNotificationIntent(intent)

        // This runs on every onCreate, including when the activity is recreated.
        NotificationHelper.createNotificationChannel(this)

        // 注册激励视频广告状态变化监听器，并开启协程收集广告状态变化
        startAdState()
        // 注册横幅广告状态变化监听器，并开启协程收集广告状态变化
        startAdBannerState(adBannerManager.adState, this)
        // 注册开屏广告容器状态变化监听器，并开启协程收集广告容器状态变化
        startAdSplashState()

        // Each collector gets its own child launch because collecting a StateFlow never returns,
        // and one collector placed in line would block the others. Every child is cancelled with
        // lifecycleScope when the activity is destroyed.
        lifecycleScope.launch {
            launch {
                // 增量同步好友
                friendRepository.syncFriendsIncrementally()
            }

            launch {
                alipayAccountRepository.state.collect {
                    Logger.d("alipay_auth", it.toString())
                    // Each NewAccount emission starts the Alipay auth flow. The result comes back
                    // through the two callbacks.
                    if (it is NewAccountState.NewAccount) {
                        AlipayAuthHelper.startAlipayAuth(
                            this@MainActivity,
                            { authCode ->
                                lifecycleScope.launch {
                                    // The callback is not a suspend function, so authorization is
                                    // started in a new coroutine.
                                    alipayAccountRepository.authorization(authCode)
                                }
                            },
                            { errorMsg ->
                                alipayAccountRepository.onError(errorMsg)
                            }
                        )
                    }
                }
            }

            launch {
                rechargeOrderRepository.rechargeOrderState.collect {
                    Logger.d("create_recharge", it.toString())
                    // Only CashPayment triggers a payment, and its orderInfo is handed to the
                    // Alipay payment call.
                    if (it is RechargeOrderState.CashPayment) {
                        AlipayAuthHelper.startAlipayPayment(
                            this@MainActivity,
                            it.orderInfo,
                            {
                                lifecycleScope.launch {
                                    // Success and failure are both reported back to the repository
                                    // from fresh coroutines, so its state can move past
                                    // CashPayment.
                                    rechargeOrderRepository.onSuccess()
                                }
                            },
                            { errorMsg ->
                                lifecycleScope.launch {
                                    rechargeOrderRepository.onError(errorMsg)
                                }
                            }
                        )
                    }
                }
            }
        }

        setContent {
            TlingweichatTheme {
                // The ToastHostState inside is remembered across recompositions but is rebuilt
                // when the activity is recreated.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = MaterialTheme.colorScheme.background,
                ) { innerPadding ->
                    val toastHostState = remember { ToastHostState() }
                    // Any composable under this provider can read authManager and the toast state
                    // through the two locals instead of having them passed down as parameters.
                    CompositionLocalProvider(
                        LocalAuthManager provides authManager,  // 声明主动提供
                        LocalToastHost provides toastHostState // 注入 ToastHostState
                    ) {
                        ToastHost()
                        // collectAsState recomposes the nav host with each new target route that
                        // RoutesJumpManager emits.
                        MyAppNavHost(Modifier.padding(innerPadding), RoutesJumpManager.targetRoutes.collectAsState().value)
                    }
                }
            }
        }
    }

    private fun startAdSplashState() {
        lifecycleScope.launch {
            // A Loading state means an ad container is ready, so the splash ad is loaded into it.
            // A Jump state moves navigation to the state's url and then destroys the splash ad.
            adSplashManager.adState.collect {
                if (it is BannerAdState.Loading) {
                    adSplashManager.loadAMPSAd(this@MainActivity, it.adContainer)
                } else if (it is BannerAdState.Jump) {
                    RoutesJumpManager.setTargetRoutes(it.url)
                    adSplashManager.destroy()
                }
            }
        }
    }

    /**
     * The state flow and the activity are parameters here, but onCreate passes
     * adBannerManager.adState and this. Only Loading states are acted on.
     */
    private fun startAdBannerState(adState: StateFlow<BannerAdState>, activity: Activity) {
        lifecycleScope.launch {
            adState.collect {
                if (it is BannerAdState.Loading) {
                    adBannerManager.loadAMPSAd(activity, it.adContainer)
                }
            }
        }
    }

    private fun startAdState() {
        lifecycleScope.launch {
            adRewardVideoManager.adState.collect { adState: AdState ->
                when (adState) {
                    is AdState.Loading -> {
                        // first() reads the current user once for each state. A null user passes a
                        // null id to the ad manager.
                        val user = userManager.currentUser.first()
                        adRewardVideoManager.loadAd(user?.id, this@MainActivity)
                    }

                    is AdState.AdvertisementPlayback -> {
                        val user = userManager.currentUser.first()
                        // The same one-time user snapshot is used when the playback state arrives.
                        // All other AdState values fall through to the empty else branch.
                        adRewardVideoManager.onShow(user?.id, this@MainActivity)
                    }

                    // 其他状态不处理
                    else -> {
                    }
                }
            }
        }
    }
}
