package com.taltavel.lingwei.ui.screens.friend_apply

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import com.taltavel.lingwei.data.local.entity.ApplyStatus
import com.taltavel.lingwei.data.local.entity.FriendApplyEntity
import com.taltavel.lingwei.presentation.components.EmptyState
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.viewmodel.FriendApplyViewModel

/**
 * The friend requests received, newest first. A request still waiting offers "去验证", which
 * opens its verification; the others show how they ended.
 */
@Composable
fun FriendApplyScreen(
    onBackClick: () -> Unit,
    onFriendVerifyScreen: (Long) -> Unit,
    viewModel: FriendApplyViewModel
) {
    val applies = viewModel.friendApplys.collectAsLazyPagingItems()

    Scaffold(
        topBar = { UniversalTopBar(title = "新的朋友", onBackClick = onBackClick) }
    ) { paddingValues ->
        if (applies.itemCount == 0) {
            EmptyState()
        } else {
            LazyColumn(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
                items(count = applies.itemCount, key = { index -> applies[index]?.id ?: index }) { index ->
                    applies[index]?.let { FriendApplyItem(it, onFriendVerifyScreen) }
                }
            }
        }
    }
}

@Composable
private fun FriendApplyItem(apply: FriendApplyEntity, onFriendVerifyScreen: (Long) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(apply.avatarUrl, size = 48.dp)
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(apply.nickname, style = MaterialTheme.typography.bodyLarge, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(2.dp))
            Text(
                apply.message,
                style = MaterialTheme.typography.bodySmall,
                color = Color.Gray,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        when (ApplyStatus.from(apply.status)) {
            ApplyStatus.CHECK, ApplyStatus.PENDING -> Button(
                onClick = { onFriendVerifyScreen(apply.userId) },
                content = goVerifyButtonLabel
            )
            ApplyStatus.AGREED -> Text("已添加", color = Color.Gray)
            ApplyStatus.REFUSE -> Text("已拒绝", color = Color.Gray)
            ApplyStatus.TIMEOUT -> Text("已过期", color = Color.Gray)
            null -> {}
        }
    }
}
