/*
 * Shows a friend's settings page: it starts loading the friend for the given id, observes the view
 * model's UI state, and hands that state to HandleUiState, whose content lambda gets the loaded
 * friend. The content is a card with a remark row, which shows a placeholder text when the remark
 * is null, and an ad banner pinned at the bottom.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.ui.components.AdBannerScreen
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.TCard
import com.taltavel.lingwei.ui.components.TExpandText
import com.taltavel.lingwei.ui.components.TItem
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.viewmodel.AdBannerViewModel
import com.taltavel.lingwei.viewmodel.FriendDetailedSettingViewModel

/**
 * The caller supplies both view models. The load is keyed on userId, so only a changed id starts a
 * new load, not every recomposition.
 */
@Composable
fun FriendDetailedSettingScreen(
    userId: Long,

    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,

    viewModel: FriendDetailedSettingViewModel,
    adBannerViewModel: AdBannerViewModel
) {
    // Each new state the view model emits recomposes the screen.
    val uiState by viewModel.uiState.collectAsState()

    // 加载数据
    LaunchedEffect(userId) { viewModel.loadFriend(userId) }

    // The scaffold's padding goes to HandleUiState's modifier so the content does not sit under
    // the top bar.
    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "设置",
                onBackClick = onBackClick

            )
        }
    ) { paddingValues ->
        HandleUiState(uiState, modifier = Modifier.padding(paddingValues).fillMaxSize()) { friend ->
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp)


            ) {
                // 卡片
                TCard() {
                    // 备注项
                    TItem(
                        "备注",
                        trailing = { TExpandText(friend.remark ?: "未设置") },
                        onClick = {}
                    )
                }
                // The weighted spacer takes all leftover height in the full-size column, so the
                // banner stays at the bottom however short the card is.
                Spacer(Modifier.weight(1f))
                // 底部：广告横幅
                AdBannerScreen(adBannerViewModel = adBannerViewModel)
            }

        }
    }
}
