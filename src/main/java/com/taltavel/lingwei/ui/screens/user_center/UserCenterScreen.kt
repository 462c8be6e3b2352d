/*
 * Renders a user center page in Jetpack Compose. UserCenterScreen collects user, membership-card
 * and role state from its view model and asks it to load that data once. It then lays out a
 * scrolling column of sections and sends every tap back out through callbacks, mostly as a Routes
 * value passed to onNavigationScreen. MembershipCardScreen draws one MembershipCard per list
 * entry. Each card picks its colours from status and equityType, and an active card shows
 * SmartTimeStatusDisplay, a countdown that rebuilds its text from the clock once a second in a
 * coroutine until the end time has passed.
 */
package com.taltavel.lingwei.ui.screens.user_center

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.data.remote.response.UserMembershipCardResponse
import com.taltavel.lingwei.ui.components.AdBannerScreen
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.viewmodel.AdBannerViewModel
import com.taltavel.lingwei.viewmodel.UserCenterViewModel

import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay

@Composable
fun UserCenterScreen(
    onBalanceScreen: () -> Unit,
    onFriendshipScreen: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: UserCenterViewModel,
    adBannerViewModel: AdBannerViewModel,
) {
    // collectAsState recomposes the screen on each emission, so data that arrives after the loads
    // below shows up without further wiring.
    val userState = viewModel.user.collectAsState()
    val membershipCard = viewModel.membershipCard.collectAsState()
    val roles = viewModel.roles.collectAsState()

    // Keyed on Unit, the three load calls run once when the screen enters composition rather than
    // on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadAssetBalance()
        viewModel.loadMembershipCard()
        viewModel.loadUserRole()
    }
    Column (
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Before the user has loaded, the profile route is built with id 0.
        ProfileHeader(userState.value) { onNavigationScreen(Routes.UserProfile(userState.value?.id ?:0,"MY")) }
        PurchaseAppBanner{ onNavigationScreen(Routes.VipPurchase) }
        AssetSection(userState.value,onBalanceScreen,onFriendshipScreen) { onNavigationScreen(Routes.UserDividendValue) }
        MembershipCardScreen (membershipCard = membershipCard.value,onNavigationScreen = onNavigationScreen)

        AdBannerScreen(
            adBannerViewModel,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .background(MaterialTheme.colorScheme.surface, shape = MaterialTheme.shapes.small)
        )

        ToolSection{
            // Role codes 1, 2 and 3 add admin, agent and apply-for-agent entries; other codes add
            // nothing, and a repeated code adds the same entry twice.
            roles.value.forEach { role->
                when(role){
                    1 -> ToolItem(Icons.Filled.Build,"管理后台") { onNavigationScreen(Routes.Admin) }
                    2 -> ToolItem(Icons.Filled.Build,"代理后台") { onNavigationScreen(Routes.Agent) }
                    3 -> ToolItem(Icons.Filled.Build,"申请成为代理") { onNavigationScreen(Routes.ApplicationAgent) }
                }
            }
            ToolItem(Icons.Filled.Person,"我的团队") { onNavigationScreen(Routes.Team) }
            ToolItem(Icons.Filled.Build, "借贷") { onNavigationScreen(Routes.Loan) }
            ToolItem(Icons.Filled.Settings,"设置") { onNavigationScreen(Routes.Setup) }
            ToolItem(Icons.Filled.Share, "分享") { onNavigationScreen(Routes.Poster) }
            // Comparing with true keeps the entry hidden while the user is null as well as when
            // role is not true.
            if (userState.value?.role == true ){
                ToolItem(Icons.Filled.Build,"引流引擎") { onNavigationScreen(Routes.TrafficEngine) }
            }
        }
    }
}

@Composable
fun MembershipCardScreen (
    membershipCard:List<UserMembershipCardResponse>,
    onNavigationScreen: (Routes) -> Unit,
){
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ){
        membershipCard.forEach { item->
            MembershipCard(card = item, onNavigationScreen = onNavigationScreen)
        }
    }
}

@Composable
fun MembershipCard(
    card:UserMembershipCardResponse,
    onNavigationScreen: (Routes) -> Unit,
){
    //  卡片样式
    val style = when {
        // The order of the branches decides the style: any card whose status is not 1 is gray
        // whatever its equityType. For example, status 0 with equityType 1 gives gray, and status
        // 1 with equityType 2 gives special.
        card.status != 1 -> CardStyle.gray()
        card.equityType == 1 -> CardStyle.ordinary()
        else -> CardStyle.special()
    }
    //外部容器，用来设置卡片样式
    Surface(
        shape = MaterialTheme.shapes.small,
        color = style.bgColor,
        contentColor = style.color,
        tonalElevation = 4.dp,
        shadowElevation = 4.dp
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom,
            ) {
                //会员名称标题
                Text(
                    text = card.title,
                    style = MaterialTheme.typography.bodyLarge
                )
                // Active cards are assumed to carry both times; the !! operators throw
                // NullPointerException if either time is null.
                if (card.status == 1) {
                    //时间提示
                    SmartTimeStatusDisplay(card.effectiveTime!!,card.expirationTime!!)
                }else{
                    //获取入口
                    Text(
                        text = "去获取 >",
                        modifier = Modifier.clickable { onNavigationScreen(Routes.GroupBuying) },
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // Only active cards get the spacer and the cumulative-return line.
            if (card.status == 1) {
                Spacer(modifier = Modifier.height(16.dp))
                //累计收益
                Text(
                    text = "累计收益：${card.cumulativeReturn}",
                    modifier = Modifier
                        .background(Color.White, shape = MaterialTheme.shapes.small) // 设置背景色
                        .padding(horizontal = 16.dp, vertical = 8.dp), // 添加内边距
                    style = MaterialTheme.typography.titleSmall,
                    color = Color.Black
                )
            }
        }
    }
}

@Composable
fun SmartTimeStatusDisplay(
    effectiveTime: LocalDateTime,
    targetTime: LocalDateTime,
    onExpire: (() -> Unit)? = null
) {
    // 当前显示状态
    val displayText = remember { mutableStateOf("") }
    // 当前的生命周期阶段
    val status = remember { mutableStateOf("RUNNING") }
    // The effect restarts whenever a key changes, including a new onExpire lambda instance. The
    // loop is cancelled at delay when the composable leaves composition.
    LaunchedEffect(effectiveTime, targetTime, onExpire) {
        // 验证时间有效性
        if (effectiveTime.isAfter(targetTime)) {
            displayText.value = "时间配置错误"
            return@LaunchedEffect
        }
        // Each pass reads the wall clock again, so any lateness in delay does not build up into
        // the displayed time.
        while (true) {
            val now = LocalDateTime.now()
            //   1. 等待阶段
            if (now.isBefore(effectiveTime)) {
                status.value = "WAITING"
                val duration = Duration.between(now, effectiveTime)
                val hours = duration.toHours()
                val minutes = duration.toMinutes() % 60
                // Hours are not wrapped at 24 here. For example, 3725 s gives 1 h, 62 % 60 = 2 min
                // and 5 s, shown as 距启用：01:02:05, while a 30-hour wait shows 30:00:00.
                val seconds = duration.seconds % 60
                displayText.value = String.format("距启用：%02d:%02d:%02d", hours, minutes, seconds)
                delay(1000)
                continue
            }
            //   2. 结束判定
            if (now.isAfter(targetTime)) {
                status.value = "EXPIRED"
                displayText.value = "已结束"
                // onExpire fires at most once per effect run, because the loop ends right after
                // it.
                onExpire?.invoke()
                break
            }
            //   3. 进行中
            status.value = "RUNNING"
            val duration = Duration.between(now, targetTime)
            val totalMillis = duration.toMillis()
            // The test is strictly greater than 24 h, so exactly 24 h falls to the clock format as
            // 24:00:00. A duration of 25 h (90,000,000 ms) becomes days 1 and hours 1, shown as
            // 1天:1小时.
            val MORE_THAN_ONE_DAY = totalMillis > TimeUnit.DAYS.toMillis(1)
            if (MORE_THAN_ONE_DAY) {
                // 显示天-小时
                val days = duration.toDays()
                val hours = duration.toHours() % 24
                displayText.value = "${days}天:${hours}小时"
                delay(1000)
            } else {
                // 显示时:分:秒
                val hours = duration.toHours()
                val minutes = duration.toMinutes() % 60
                val seconds = duration.seconds % 60
                // In this branch hours stay at 24 or below. For example, 5 h 3 min 9 s shows
                // 05:03:09.
                displayText.value = String.format("%02d:%02d:%02d", hours, minutes, seconds)
                delay(1000)
            }
        }
    }
    // The Text recomposes each time the effect writes displayText, and it shows an empty string
    // until the first pass runs.
    Text(
        text = displayText.value,
        style = MaterialTheme.typography.bodySmall,
        textAlign = TextAlign.Center
    )
}
