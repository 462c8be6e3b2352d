/*
 * Renders a team screen: a header card with the current user's identity and four team counts, a
 * sticky two-tab selector, and a paged list of direct or indirect referrals. TeamScreen collects
 * the view model's user and statistics state plus two paging flows, and keeps the selected tab
 * index in remembered local state. A tap in TTabRow writes that index back, so the LazyColumn
 * recomposes against the other paging source. UserCard takes a composable slot, filled here by
 * UserStatistics, and TeamPageScreen draws each member row.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import com.taltavel.lingwei.data.local.entity.TeamEntity
import com.taltavel.lingwei.data.local.entity.User
import com.taltavel.lingwei.data.remote.response.TeamStatisticsResponse
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.utils.formatYMDHM
import com.taltavel.lingwei.viewmodel.TeamViewModel

@Composable
fun TeamScreen(
    onBackClick: () -> Unit,
    viewModel: TeamViewModel
) {
    // Nullable; while it is null the header card item is left out entirely and the list starts at
    // the tab row.
    val currentUser by viewModel.user.collectAsState()
    val tabs = listOf("直推", "间推")
    // Index 0 selects the first entry of tabs and the direct-referral list, and index 1 selects
    // the indirect one, so the order of tabs and the branches below must stay in step.
    var selectedTab by remember { mutableStateOf(0) }
    // Both paging flows are collected on every composition regardless of the tab, so switching
    // tabs shows items already loaded into the other LazyPagingItems.
    val directReferrals = viewModel.pageDirectReferral.collectAsLazyPagingItems()
    val indirectItems = viewModel.pageIndirectInference.collectAsLazyPagingItems()
    val statistics by viewModel.teamStatisticsResponse.collectAsState()

    Scaffold(
        topBar = { UniversalTopBar(title = "我的团队", onBackClick = onBackClick) }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.padding(paddingValues, )
        ) {
            // The user card and the statistics it wraps are emitted together as one lazy item.
            currentUser?.let { user ->
                item {
                    UserCard(user) {
                        UserStatistics(statistics)
                    }
                }
            }
            // Pinned to the top of the viewport once the user card scrolls off, so the tabs stay
            // reachable in long lists.
            stickyHeader {
                TTabRow(
                    onClick = { selectedTab = it },
                    selectedTabIndex = selectedTab,
                    tabs = tabs,

                )
            }
            if (selectedTab == 0) {
                if (directReferrals.itemCount == 0) {
                    item {
                    }
                } else {
                    // Reading an index through LazyPagingItems lets the paging library fetch
                    // further pages as rows near the end are shown, and an entry not yet loaded
                    // comes back null and draws nothing.
                    items(directReferrals.itemCount) { index ->
                        val entity = directReferrals[index]
                        entity?.let { TeamPageScreen(it) }
                    }
                }
            } else if (selectedTab == 1) {
                if (indirectItems.itemCount == 0) {
                    item {
                    }
                } else {
                    items(indirectItems.itemCount) { index ->
                        val entity = indirectItems[index]
                        entity?.let { TeamPageScreen(it) }
                    }
                }
            }
        }
    }
}

/**
 * Spreads the four counts evenly across a bordered row, with the first and last items against the
 * edges.
 */
@Composable
fun UserStatistics(statistics: TeamStatisticsResponse) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f), MaterialTheme.shapes.small)
            .padding(16.dp, 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        StatisticalItem("直推", statistics.countDirectReferral)
        StatisticalItem("直推VIP", statistics.countDirectReferralMember)
        StatisticalItem("团队", statistics.countTeam)
        StatisticalItem("团队VIP", statistics.countTeamMember)

    }
}

/**
 * One team member row: avatar, name and UID on the left, bind time pushed to the right edge by the
 * weighted spacer.
 */
@Composable
fun TeamPageScreen(user: TeamEntity) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(16.dp, 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {

        Avatar(avatarUrl = user.avatarUrl,size = 40.dp)

        Column() {
            // A long nickname is cut to one line with an ellipsis here, unlike in UserCard where
            // it may wrap.
            Text(user.nickname, style = MaterialTheme.typography.bodyLarge, overflow = TextOverflow.Ellipsis, maxLines = 1)
            Text("UID: "+ user.code, style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)))
        }

        Spacer(Modifier.weight(1f))

        // The bind time is drawn at 0.8 of the bodySmall font size, so a 12.sp theme size becomes
        // 9.6.sp.
        Text("绑定时间："+formatYMDHM(user.bindTime), style = MaterialTheme.typography.bodySmall.copy(
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f),fontSize =  MaterialTheme.typography.bodySmall.fontSize*0.8))

    }
}

/**
 * Stateless tab row: it only reports the tapped index through onClick, and the caller must store
 * it and pass it back as selectedTabIndex for the indicator to move.
 */
@Composable
fun TTabRow(
    onClick:(Int)-> Unit,
    selectedTabIndex : Int = 0,
    tabs: List<String>
) {
    TabRow(
        selectedTabIndex = selectedTabIndex,
        containerColor = Color.White , // 标签栏背景色
    ) {
        tabs.forEachIndexed { index, title ->
            Tab(
                selected = selectedTabIndex == index,
                onClick = { onClick(index) },
                text = { Text(title) },
            )
        }
    }
}


/**
 * Header card showing the user's avatar, nickname and UID, followed by whatever content the caller
 * supplies, spaced 16.dp apart.
 */
@Composable
fun UserCard(user: User, content:@Composable ()->Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {

            Avatar(user.avatarUrl, size = 40.dp)

            Column() {
                Text(user.nickname, style = MaterialTheme.typography.bodyLarge)
                Text("UID: "+ user.code, style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)))
            }

        }

        content()

    }
}

/**
 * One statistic cell: a dimmed label above the count in bold, centred horizontally.
 */
@Composable
fun StatisticalItem(label:String,num :Int){
    Column(verticalArrangement = Arrangement.Center,horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)))
        Spacer(Modifier.height(4.dp))
        Text(num.toString(), style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold))
    }
}
