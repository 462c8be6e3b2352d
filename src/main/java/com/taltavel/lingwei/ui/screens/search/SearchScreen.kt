/*
 * Renders a search screen: its top bar edits and submits a keyword held by SearchViewModel, and a
 * tab row switches between friend and group results. Both paged result flows are collected on
 * every composition. The current tab chooses which one is shown, either as an empty-state
 * placeholder or as a lazy list of rows that pass user or group ids to navigation callbacks.
 */
package com.taltavel.lingwei.ui.screens.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import com.taltavel.lingwei.data.local.entity.SearchedFriendEntity
import com.taltavel.lingwei.data.local.entity.SearchedGroupEntity
import com.taltavel.lingwei.presentation.components.EmptyState
import com.taltavel.lingwei.viewmodel.SearchTab
import com.taltavel.lingwei.viewmodel.SearchViewModel

@Composable
fun SearchScreen(
    onBackScreen: () -> Unit,
    onUserProfileScreen: (userId: Long) -> Unit,
    onAddFriendScreen: (userId: Long) -> Unit,
    onGroupProfileScreen: (groupId: Long) -> Unit,
    viewModel: SearchViewModel
) {
    val tab by viewModel.currentTab.collectAsState()
    // Both lists are collected whichever tab is selected, so each keeps its own paging state while
    // the other tab is shown.
    val userItems = viewModel.friendResults.collectAsLazyPagingItems()
    val groupItems = viewModel.groupResults.collectAsLazyPagingItems()
    val keyword by viewModel.inputKeyword.collectAsState()

    Scaffold(
        topBar = {
            SearchAppBar(
                onBackScreen = onBackScreen,
                keyword = keyword,
                onKeywordUpdate = viewModel::updateKeyword,
                onSearch = viewModel::onSearchClicked
            )
        }

    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)
        ) {

            SearchTabRow(
                currentTab = tab,
                onTabSelected = viewModel::onTabSelected
            )

            // The two branches hold different item types, so this shared variable loses the entity
            // type and the rows below need casts.
            val pagingItems = when (tab) {
                SearchTab.FRIEND -> userItems
                SearchTab.GROUP -> groupItems
            }

            // The count is 0 before the first page arrives as well as when nothing matched, so the
            // empty state appears in both cases.
            if (pagingItems.itemCount == 0) {
                EmptyState()
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    items(pagingItems.itemCount) { index ->
                        val item = pagingItems[index]
                        // Null entries are placeholders for data not loaded yet and render
                        // nothing.
                        item?.let {
                            // The casts hold because this reads the same tab value that chose the
                            // source list above.
                            when (tab) {
                                SearchTab.FRIEND -> {
                                    UserItem(
                                        user = item as SearchedFriendEntity,
                                        onUserProfileScreen = onUserProfileScreen,
                                        onAddFriendScreen = onAddFriendScreen
                                    )
                                }

                                SearchTab.GROUP -> {
                                    GroupItem(
                                        group = item as SearchedGroupEntity,
                                        onShowGroupProfileScreen = onGroupProfileScreen
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
