/*
 * Shows an agent area with three tabs, keyed on the selected index held in
 * AgentViewModel.currentIndex, inside a Scaffold. The bottom bar gets that index and a fixed list
 * of three items, and reports a tapped position to viewModel::onIndex. When currentIndex then
 * changes, the screen recomposes and shows the content slot for that index. Each slot receives the
 * Scaffold's inner padding so it can lay itself out clear of the bar. The private bar below draws
 * one entry per item, highlights the entry whose position equals the index, and shows a count
 * badge capped at "99+".
 */
package com.taltavel.lingwei.ui.screens.agent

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.R
import com.taltavel.lingwei.ui.screens.admin.AdminBottomNavItem
import com.taltavel.lingwei.ui.screens.admin.AdminNavigationBar
import com.taltavel.lingwei.viewmodel.AgentViewModel

@Composable
fun AgentScreen(
    onBackClick: () -> Unit,
    viewModel: AgentViewModel,
    revenueContent: @Composable (androidx.compose.foundation.layout.PaddingValues) -> Unit,
    wechatMomentsContent: @Composable (androidx.compose.foundation.layout.PaddingValues) -> Unit,
    setupContent: @Composable (androidx.compose.foundation.layout.PaddingValues) -> Unit
) {
    // currentIndex is read as Compose state, so each new value recomposes the screen and picks
    // another branch below.
    val index by viewModel.currentIndex.collectAsState()

    // List order defines each tab's index: positions 0, 1 and 2 must line up with the when
    // branches below, so a new item needs a matching branch. The list is rebuilt on every
    // recomposition.
    val items = listOf(
        AdminBottomNavItem("收益", R.drawable.ic_user, R.drawable.ic_user_select),
        AdminBottomNavItem("朋友圈", R.drawable.ic_wechat_moments_hollow, R.drawable.ic_wechat_moments_solid),
        AdminBottomNavItem("设置", R.drawable.ic_contact, R.drawable.ic_contact_select)
    )

    Scaffold(
        bottomBar = {
            AdminNavigationBar(index = index, items = items, onRoutesChange = viewModel::onIndex)
        }
    ) { innerPadding ->
        when (index) {
            // Any index other than 0, 1 or 2 matches no branch, so the body stays empty.
            0 -> revenueContent(innerPadding)
            1 -> wechatMomentsContent(innerPadding)
            2 -> setupContent(innerPadding)
        }
    }
}


/**
 * Draws one bar entry per item; an entry counts as selected when its list position equals index,
 * and tapping it passes that position to onRoutesChange.
 */
@Composable
private fun AdminNavigationBar(
    index: Int,
    items: List<AdminBottomNavItem>,
    onRoutesChange: (Int) -> Unit,
) {

    NavigationBar(
        modifier = Modifier,
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface,
    ) {
        items.forEachIndexed { routeIndex, item ->
            val selected = routeIndex == index
            // The click lambda is remembered with onRoutesChange and routeIndex as keys, so
            // recomposition reuses it unless either one changes.
            NavigationBarItem(
                selected = selected,
                onClick = remember(onRoutesChange, routeIndex) {
                    ({ onRoutesChange.invoke(routeIndex) })
                },
                icon = {
                    BadgedBox(
                        badge = {
                            if (item.badgeCount > 0) {
                                // The badge appears only for a positive count, so 3 shows "3" and
                                // 250 shows "99+".
                                Badge(
                                    containerColor = MaterialTheme.colorScheme.error,
                                    contentColor = MaterialTheme.colorScheme.onError
                                ) {
                                    Text(
                                        text = displayText(item.badgeCount),
                                        style = MaterialTheme.typography.labelSmall
                                    )
                                }
                            }
                        }
                    ) {
                        // Selection swaps both the drawable and the tint; an unselected icon takes
                        // the surrounding content colour.
                        Icon(
                            painter = painterResource(if (selected) item.selectedIcon else item.icon),
                            contentDescription = item.label,
                            modifier = Modifier.size(20.dp),
                            tint = if (selected) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                LocalContentColor.current
                            }
                        )
                    }
                },
                label = {
                    Text(
                        text = item.label,
                        color = if (selected) {
                            // The label colour mirrors the icon tint, so text and icon change
                            // together. Long labels are cut to one line with an ellipsis.
                            MaterialTheme.colorScheme.primary
                        } else {
                            LocalContentColor.current
                        },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            )
        }
    }
}

// Badge text: capped at "99+", empty when there is nothing to show.
private fun displayText(count: Int): String = when {
    // This check runs before the positive case, so 150 yields "99+" rather than "150".
    count > 99 -> "99+"
    count > 0 -> count.toString()
    else -> ""
}
