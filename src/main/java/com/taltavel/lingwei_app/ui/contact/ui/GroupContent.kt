/*
 * Renders a paged, scrollable list of groups with a footer showing the total count. GroupContent
 * reads rows from LazyPagingItems and hands each loaded GroupEntity to GroupListItem. A tapped row
 * passes that group's id to the caller's toChatScreen callback.
 */
package com.taltavel.lingwei_app.ui.contact.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.presentation.components.EmptyState
import com.taltavel.lingwei.ui.components.Avatar

@Composable
fun GroupContent(
    modifier: Modifier = Modifier,
    lazyGroups: LazyPagingItems<GroupEntity>,
    toChatScreen: (Long) -> Unit,
){
    // itemCount is zero before the first page arrives as well as when there are no groups, so both
    // cases show EmptyState and no footer.
    if (lazyGroups.itemCount == 0) EmptyState()
    else {
        LazyColumn(
            modifier = modifier.fillMaxSize()
        ) {
            items(count = lazyGroups.itemCount,
                // Fall back to the index while the page is not loaded yet
                key = { index -> lazyGroups[index]?.id ?: index }
            ) { index ->
                val group = lazyGroups[index]
                group?.let {
                    GroupListItem(
                        group = group,
                        toChatScreen = { toChatScreen(it.id) },
                    )
                }
            }
            // The footer follows the last row and counts every slot in itemCount, so 25 slots read
            // as 25 groups.
            item {
                Text(
                    text = "共${lazyGroups.itemCount}个群聊",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

@Composable
fun GroupListItem(
    group: GroupEntity,
    toChatScreen: () -> Unit,
    modifier: Modifier = Modifier,
){
    // Because clickable precedes padding, the padded margin is tappable too.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = toChatScreen)
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Avatar(
            avatarUrl = group.avatarUrl,
            size = 36.dp,
        )
        Spacer(Modifier.width(12.dp))
        // Color.Unspecified lets the titleMedium style's color apply, and a single ellipsized line
        // stops long names from wrapping.
        Text(
            text = group.originalName,
            // Temporary groups are highlighted
            color = if (group.temporary) Color(0xFFE91E63) else Color.Unspecified,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
