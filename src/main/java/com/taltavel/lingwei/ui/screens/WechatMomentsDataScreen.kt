/*
 * Shows a screen with a top bar that offers a back action and one card of four tappable rows. Each
 * row passes a fixed Routes value to onNavigationScreen, so the caller decides how navigation
 * happens. The screen keeps no state beyond its remembered click lambdas.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.ui.components.TCard
import com.taltavel.lingwei.ui.components.TItem
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes

// 界面：朋友圈资料设置
@Composable
fun WechatMomentsDataScreen(
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit
) {
    // innerPadding is applied before the 16 dp padding so the content starts below the top bar
    // instead of under it.
    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "个人资料",
                onBackClick = onBackClick
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TCard {
                // remember, keyed on onNavigationScreen, reuses the same lambda across
                // recompositions, so TItem gets a stable onClick; a new callback instance from the
                // caller rebuilds it.
                val onReleaseNewMomentsClick =
                    remember(onNavigationScreen) { { onNavigationScreen(Routes.WechatMomentsRelease) } }
                TItem(
                    text = "发布新帖子",
                    onClick = onReleaseNewMomentsClick
                )
                val onReleasedMyMomentsClick =
                    remember(onNavigationScreen) { { onNavigationScreen(Routes.WechatMomentsReleaseList) } }
                TItem(
                    text = "我发布的帖子",
                    onClick = onReleasedMyMomentsClick
                )

                // This row follows the same pattern but targets a payment route rather than a
                // moments route.
                val onBuyPinnedCardClick =
                    remember(onNavigationScreen) { { onNavigationScreen(Routes.PaymentPinnedCard) } }
                TItem(
                    text = "购买置顶卡",
                    onClick = onBuyPinnedCardClick
                )

                val onContactedMomentsClick =
                    remember(onNavigationScreen) { { onNavigationScreen(Routes.WechatMomentsPreview) } }
                TItem(
                    text = "已联系的",
                    onClick = onContactedMomentsClick
                )
            }
        }
    }
}
