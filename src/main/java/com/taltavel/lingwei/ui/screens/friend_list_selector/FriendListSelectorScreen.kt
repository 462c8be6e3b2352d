package com.taltavel.lingwei.ui.screens.friend_list_selector

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.viewmodel.FriendListSelectorViewModel
import com.taltavel.lingwei.viewmodel.FriendSelectorViewModel

/**
 * Picks one friend: the friends grouped by initial, or the matches of the typed keyword. A tap
 * hands the friend to the shared selector view model and goes back.
 */
@Composable
fun FriendListSelectorScreen(
    onBackClick: () -> Unit,
    viewModel: FriendListSelectorViewModel,
    friendSelectorViewModel: FriendSelectorViewModel
) {
    val friends by viewModel.friends.collectAsState()
    val keyword by viewModel.keyword.collectAsState()
    val searchFriends by viewModel.searchFriends.collectAsState()
    val onPick: (FriendEntity) -> Unit = {
        friendSelectorViewModel.uploadData(it)
        onBackClick()
    }

    Scaffold(
        topBar = { UniversalTopBar(title = "选择好友", onBackClick = onBackClick) }
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            OutlinedTextField(
                value = keyword,
                onValueChange = viewModel::onSearch,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                placeholder = { Text("搜索") },
                singleLine = true
            )
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                if (keyword.isNotEmpty()) {
                    items(searchFriends, key = { it.userId }) { FriendRow(it, onPick) }
                } else {
                    friends.forEach { group ->
                        item(key = "header_${group.header}") {
                            Text(
                                group.header,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(MaterialTheme.colorScheme.surfaceVariant)
                                    .padding(horizontal = 16.dp, vertical = 4.dp),
                                style = MaterialTheme.typography.labelMedium
                            )
                        }
                        items(group.friends, key = { it.userId }) { FriendRow(it, onPick) }
                    }
                }
            }
        }
    }
}

@Composable
private fun FriendRow(friend: FriendEntity, onPick: (FriendEntity) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onPick(friend) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(friend.avatarUrl, size = 40.dp)
        Spacer(Modifier.width(12.dp))
        Text(friend.originalName, style = MaterialTheme.typography.bodyLarge)
    }
}
