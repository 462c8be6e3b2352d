/*
 * Shows the contacts screen: a header for pending friend applications, then two tabs over a
 * swipeable pager holding paged friend and group lists. Both paging flows are collected here, so
 * each page reuses the same items. When the screen first appears, the view model starts an
 * incremental sync of both lists. Taps on list items become navigation routes that are handed back
 * to the caller.
 */
package com.taltavel.lingwei.ui.screens.contact

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.paging.compose.collectAsLazyPagingItems
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.viewmodel.ContactsViewModel
import com.taltavel.lingwei_app.ui.contact.ui.GroupContent
import kotlinx.coroutines.launch

@Composable
fun ContactsScreen(
    pendingCount: Int,
    toFriendApplyScreen: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: ContactsViewModel
) {
    val friends = viewModel.friends.collectAsLazyPagingItems()
    val groups = viewModel.groups.collectAsLazyPagingItems()

    val titles = listOf("好友", "群聊")
    // The page count follows the titles list, but the pager below renders only pages 0 and 1.
    val pagerState = rememberPagerState(pageCount = { titles.size })
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so both syncs run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.syncFriendsIncrementally()
        viewModel.syncGroupIncrementally()
    }
    Column(modifier = Modifier.fillMaxSize()) {
        NewFriendScreen(pendingCount, toFriendApplyScreen)
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            containerColor = Color.White
        ) {
            // Each tab's index is the page it scrolls to. The scroll is launched in a coroutine
            // because animateScrollToPage suspends and onClick cannot.
            titles.forEachIndexed { index, title ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        scope.launch { pagerState.animateScrollToPage(index) }
                    },
                    text = { Text(text = title) },
                )
            }
        }
        val modifier = Modifier
            .fillMaxSize()
            .background(Color.LightGray.copy(alpha = 0.1f))
        HorizontalPager(state = pagerState) { page ->
            if (page == 0) {
                // A friend item opens a user profile with the "f" argument, while a group item
                // opens group profiles.
                FriendContent(modifier, friends, { onNavigationScreen(Routes.UserProfile(it, "f")) })
            } else if (page == 1) {
                GroupContent(modifier, groups) { onNavigationScreen(Routes.GroupProfiles(it)) }
            }
        }
    }
}
