/*
 * Shows the chat settings for one friend: a tappable card leading to that friend's profile, and
 * two switches for pinning the chat and muting its messages. The screen holds no state of its own.
 * It requests the friend once per userId, draws whatever the view model's uiState holds, and
 * routes every change back to the view model. When the view model publishes the updated friend,
 * the screen redraws with the new values.
 */
package com.taltavel.lingwei.ui.screens.friend_settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.TCard
import com.taltavel.lingwei.ui.components.TItem
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.viewmodel.FriendSettingViewModel

@Composable
fun FriendSettingScreen(
    userId: Long,
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: FriendSettingViewModel
) {
    // Collecting the StateFlow as Compose state recomposes the screen on each new uiState, so
    // edits made by the view model reach the switches without extra wiring.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on userId, this runs on first composition and again only when userId changes, not on
    // every recomposition, so the friend is not reloaded each time a switch redraws.
    LaunchedEffect(userId) {
        Logger.d("friend","好友1： ${userId}")
        // 对应你ViewModel中定义的方法
        viewModel.loadFriend(userId)
    }

    // Passing paddingValues into HandleUiState keeps its content from sliding under the top bar.
    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "聊天设置",
                onBackClick = onBackClick
            )
        }
    ) { paddingValues ->
        HandleUiState(
            uiState = uiState,
            modifier = Modifier.padding(paddingValues)
        ) { friend ->
            // 安全调用 friend（非空）
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // 1. 好友信息卡片
                TCard {
                    // clickable comes before padding, so the tap area includes the padded margin
                    // and not just the inner content.
                    Row(
                        modifier = Modifier
                            .clickable {
                                // Navigation uses the friend returned by the view model, not the
                                // userId parameter; for a friend with userId 42 this sends
                                // Routes.UserProfile(42, "FRIEND").
                                onNavigationScreen(
                                    Routes.UserProfile(friend.userId, "FRIEND")
                                )
                            }
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Avatar(friend.avatarUrl, size = 40.dp)
                        Text(friend.originalName, style = MaterialTheme.typography.bodyLarge)
                        // The weighted spacer takes all leftover width, pushing the arrow icon to
                        // the far end of the row whatever the name's length.
                        Spacer(Modifier.weight(1f))
                        // An alpha of 0.4 dims the arrow to a secondary hint against the onSurface
                        // color.
                        Icon(
                            Icons.AutoMirrored.Filled.KeyboardArrowRight, "详情",
                            modifier = Modifier.size(24.dp),
                            tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
                        )
                    }
                }

                // 2. 功能列表卡片（调用 TItem 组件）
                TCard {
                    // 置顶消息：Switch 样式
                    TItem(
                        text = "设为置顶",
                        trailing = {
                            Switch(
                                checked = friend.isTop,
                                onCheckedChange = { viewModel.onTopChange(friend.userId, !friend.isTop) }
                            )
                        },
                        showArrow = false
                    )

                    // 消息免打扰：Switch 样式
                    TItem(
                        text = "消息免打扰",
                        trailing = {
                            Switch(
                                checked = friend.isDisturb,
                                onCheckedChange = { viewModel.onDisturbChange(friend.userId, !friend.isDisturb) }
                            )
                        },
                        showArrow = false
                    )
                }
            }
        }
    }
}
