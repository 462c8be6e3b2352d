/*
 * Builds the admin back-office screen: a scaffold with a top bar whose back button calls
 * onBackClick, a three-tab bottom bar, and a body that shows one of three caller-supplied content
 * slots. The selected tab index lives in AdminViewModel. The screen collects it as state and
 * passes it to AdminNavigationBar, and a tab click goes back through viewModel.onIndex. When the
 * view model publishes the new index, the recomposition switches both the highlighted tab and the
 * body together. A small Int extension formats badge counts for display.
 */
package com.taltavel.lingwei.ui.screens.admin

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.R
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.viewmodel.AdminViewModel

// 管理界面
@Composable
fun AdminScreen(
    onBackClick: () -> Unit,
    viewModel: AdminViewModel,
    userContent: @Composable (PaddingValues) -> Unit,
    // 朋友圈管理内容
    wechatMomentsContent: @Composable (PaddingValues) -> Unit,
    // 代理管理内容
    agentContent: @Composable (PaddingValues) -> Unit,
) {
    // 当前选中的Tab
    val currentIndex by viewModel.currentIndex.collectAsState()
    // 底部Tab项
    val items = listOf(
        /*
         * 管理员底部Tab项：
         * 用户/朋友圈/代理
         */
        AdminBottomNavItem("用户", R.drawable.ic_user, R.drawable.ic_user_select),
        AdminBottomNavItem("朋友圈", R.drawable.ic_wechat_moments_hollow, R.drawable.ic_wechat_moments_solid),
        AdminBottomNavItem("代理", R.drawable.ic_contact, R.drawable.ic_contact_select),
    )

    // Scaffold gives each slot padding sized for the top and bottom bars; a slot that ignores
    // paddingValues draws its content beneath them.
    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "管理后台",
                onBackClick = onBackClick,
            )
        },
        bottomBar = {
            AdminNavigationBar(
                index = currentIndex,
                items = items,
                onRoutesChange = { index -> viewModel.onIndex(index) },
            )
        },
    ) { paddingValues ->
        when (currentIndex) {
            // Indices follow the order of items: 0 users, 1 moments, 2 agents. Any other index
            // matches no branch and leaves the body empty.
            0 -> {
                // 用户
                userContent(paddingValues)
            }

            1 -> {
                // 朋友圈
                wechatMomentsContent(paddingValues)
            }

            2 -> {
                // 代理
                agentContent(paddingValues)
            }
        }
    }
}

// 管理界面底部导航栏
@Composable
fun AdminNavigationBar(
    index: Int,
    items: List<AdminBottomNavItem>,
    onRoutesChange: (Int) -> Unit,
) {
    // Only the tabs are drawn here; selection state comes entirely from index, so the bar holds no
    // state of its own.
    NavigationBar(
        modifier = Modifier,
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface,
    ) {
        // A tab's position in items is the index it reports, so reordering items changes which
        // index, and so which body, each tab selects.
        items.forEachIndexed { navIndex, item ->
            val isSelected = navIndex == index
            // Clicking the already selected tab still calls onRoutesChange with the same index.
            NavigationBarItem(
                selected = isSelected,
                onClick = { onRoutesChange(navIndex) },
                icon = {
                    BadgedBox(
                        badge = {
                            if (item.badgeCount > 0) {
                                // The badge is drawn only for positive counts, so a zero or
                                // negative count shows a plain icon.
                                Badge(
                                    containerColor = MaterialTheme.colorScheme.error,
                                    contentColor = MaterialTheme.colorScheme.onError,
                                ) {
                                    Text(
                                        text = item.badgeCount.displayText(),
                                        style = MaterialTheme.typography.labelSmall,
                                    )
                                }
                            }
                        },
                    ) {
                        // The selected tab is tinted primary; the others keep the content color in
                        // scope at this point.
                        val tint =
                            if (isSelected) MaterialTheme.colorScheme.primary else LocalContentColor.current
                        // The icon resource swaps with selection, and the label doubles as the
                        // accessibility description.
                        Icon(
                            painter = painterResource(if (isSelected) item.selectedIcon else item.icon),
                            contentDescription = item.label,
                            modifier = Modifier.size(20.dp),
                            tint = tint
                        )
                    }
                },
                label = {
                    Text(
                        text = item.label,
                        color = if (isSelected) MaterialTheme.colorScheme.primary else LocalContentColor.current,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.labelMedium,
                    )
                },
            )
        }
    }
}

// 角标文字：超过99显示"99+"
private fun Int.displayText(): String = when {
    // Caps long counts so the badge stays narrow: 150 gives "99+", 99 gives "99".
    this > 99 -> "99+"
    // For example, 5 gives "5"; zero and negative values fall through to the else branch.
    this > 0 -> this.toString()
    else -> ""
}
