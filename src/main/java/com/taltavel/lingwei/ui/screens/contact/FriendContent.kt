/*
 * Renders the contact screen's friend list from a Paging source. When no items are reported it
 * shows an empty state. Otherwise it shows one FriendListItem row per friend plus a footer with
 * the count. Tapping a row passes that friend's userId to toChatScreen.
 */
package com.taltavel.lingwei.ui.screens.contact

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.presentation.components.EmptyState
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.utils.effectiveRemark

@Composable
fun FriendContent(
    modifier: Modifier = Modifier,
    lazyFriends: LazyPagingItems<FriendEntity>,
    toChatScreen: (Long) -> Unit
) {
    // Paging also reports zero items before the first page arrives, so the empty state appears
    // during the initial load as well.
    if (lazyFriends.itemCount == 0) {
        EmptyState()
    } else {
        LazyColumn(modifier = modifier.fillMaxSize()) {
            // Loaded slots are keyed by userId, and unloaded slots by their index. An Int index 3
            // and a Long userId 3L are not equal, so the two kinds of key never collide.
            items(
                count = lazyFriends.itemCount,
                key = { index -> lazyFriends[index]?.userId ?: index }
            ) { index ->
                val friend = lazyFriends[index]
                // A null entry is a placeholder that has not loaded yet, and nothing is drawn for
                // it until it arrives.
                if (friend != null) {
                    FriendListItem(
                        friend = friend,
                        toChatScreen = { toChatScreen(friend.userId) }
                    )
                }
            }
            // itemCount counts every slot Paging reports, including unloaded placeholders. Without
            // placeholders it counts only the pages loaded so far.
            item {
                Text(
                    text = "共${lazyFriends.itemCount}个好友",
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

@Composable
fun FriendListItem(
    friend: FriendEntity,
    toChatScreen: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Background and clickable come before padding, so the colour and the tap area cover the
    // padded region too.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = toChatScreen)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 头像
        Avatar(
            avatarUrl = friend.avatarUrl,
            size = 36.dp
            )
        Spacer(Modifier.width(12.dp))
        // 名字
        Text(
            text = friend.remark.effectiveRemark() ?: friend.nickname,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
