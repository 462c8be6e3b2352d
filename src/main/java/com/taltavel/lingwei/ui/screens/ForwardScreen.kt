/*
 * Lets the user pick a friend, group or recent conversation and send to it on behalf of a source
 * chat given by `sourceId` and `sourceType`. `ForwardScreen` collects its lists, the search
 * keyword and the operation result from `ForwardViewModel` as Compose state, and routes text edits
 * back through `setSearchKeyword`. A non-blank keyword swaps the recent lists for
 * `SearchFriendAndGroup`; a blank one shows `RecentChats`. Every row click goes through the same
 * `onBusinessCard` callback, which calls `sendBusinessCard` with the chosen target plus the
 * source. The outcome arrives through `resultUiState` and drives a toast.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.data.local.entity.ConversationEntity
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.domain.model.ForwardView
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.ThemedBasicTextField
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.screens.conversation.darken
import com.taltavel.lingwei.viewmodel.ForwardViewModel

@Composable
fun ForwardScreen(
    sourceId: Long,
    sourceType: ConversationType,
    onBackClick: () -> Unit,
    viewModel: ForwardViewModel,
) {
    // Each flow is read with `collectAsState`, so any emission recomposes this screen with the new
    // value.
    val forwards by viewModel.forwards.collectAsState()
    val conversations by viewModel.conversations.collectAsState()
    val searchKeyword by viewModel.searchKeyword.collectAsState()
    val searchFriends by viewModel.searchFriends.collectAsState()
    val searchGroups by viewModel.searchGroups.collectAsState()

    // The `when` sits in the composition body, so it is evaluated on every recomposition against
    // whatever result state is current at that moment.
    when (val state = viewModel.resultUiState.collectAsState().value) {
        is ResultUiState.Success -> {
            // `onBackClick` is passed as the dismiss callback along with 500L, so a success leads
            // back out of this screen through the same path as the top bar's back button.
            showAutoDismissToast("操作成功", 500L, onBackClick)
        }

        is ResultUiState.Error -> {
            // On error, the message comes from the `Error` state, and `viewModel::reset` is handed
            // over as `onDismiss` instead of navigating away, so the user stays on the picker.
            showAutoDismissToast(state.message, onDismiss = viewModel::reset)
        }

        else -> {}
    }

    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "选择聊天",
                onBackClick = onBackClick,
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(top = 16.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The field shows the value collected from the flow, so each keystroke goes to
            // `setSearchKeyword` and is only displayed once it comes back as `searchKeyword`.
            ThemedBasicTextField(
                value = searchKeyword,
                onValueChange = viewModel::setSearchKeyword,
                modifier = Modifier.padding(horizontal = 16.dp),
                textStyle = MaterialTheme.typography.bodyMedium,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp),
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The condition is `isNotBlank`, so a keyword of only spaces keeps the recent lists.
            // This animated branch and the plain `if` below use opposite conditions. When the
            // keyword is cleared, `RecentChats` appears at once while this block is still
            // animating out.
            AnimatedVisibility(
                visible = searchKeyword.isNotBlank(),
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {
                // The callbacks yield `(id, type)`, but `sendBusinessCard` takes `type` first, so
                // the lambda reorders them and appends the source conversation.
                SearchFriendAndGroup(
                    onBusinessCard = { id, type -> viewModel.sendBusinessCard(type, id, sourceType, sourceId) },
                    friends = searchFriends,
                    groups = searchGroups,
                    keyword = searchKeyword,
                    modifier = Modifier.fillMaxSize()
                )
            }

            if (searchKeyword.isBlank()) {
                RecentChats(
                    onBusinessCard = { id, type -> viewModel.sendBusinessCard(type, id, sourceType, sourceId) },
                    forwards = forwards,
                    conversations = conversations
                )
            }
        }
    }
}

@Composable
fun SearchFriendAndGroup(
    onBusinessCard: (Long, ConversationType) -> Unit,
    friends: List<FriendEntity>,
    groups: List<GroupEntity>,
    keyword: String,
    modifier: Modifier,
) {
    // `fillMaxSize` is applied again on top of the caller's modifier, so this list fills the space
    // even if the passed modifier does not.
    LazyColumn(modifier.fillMaxSize()) {
        // Each section, its label and the divider after the friends are emitted only when that
        // list is non-empty. With no matches in either list, the column is empty.
        if (friends.isNotEmpty()) {
            item {
                Label("朋友")
            }
            // Friend rows report `userId` with `FRIEND`, while group rows further down report
            // `group.id` with `GROUP`.
            items(friends) { friend ->
                val highlight = MaterialTheme.colorScheme.primary
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onBusinessCard(friend.userId, ConversationType.FRIEND) }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Avatar(friend.avatarUrl, size = 40.dp)
                    Text(
                        text = buildAnnotatedString {
                            append(friend.nickname)
                            // Highlight the first match of the search keyword
                            val start = friend.nickname.indexOf(keyword, ignoreCase = true)
                            // Without the `isNotEmpty` check, an empty keyword would give
                            // `indexOf` 0 and an empty span. Example: nickname "AliceBob" with
                            // keyword "bob" gives start 5, so characters 5 until 8 are coloured.
                            // The keyword is not trimmed, so leading or trailing spaces are part
                            // of the match.
                            if (keyword.isNotEmpty() && start >= 0) {
                                addStyle(SpanStyle(color = highlight), start, start + keyword.length)
                            }
                        },
                        style = MaterialTheme.typography.bodyLarge,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            item {
                HorizontalDivider()
            }
        }

        // The 16dp spacer lives in the same item as the group label, which separates the group
        // section from the divider that ends the friends section.
        if (groups.isNotEmpty()) {
            item {
                Spacer(Modifier.height(16.dp))
                Label("群组")
            }
            items(groups) { group ->
                val highlight = MaterialTheme.colorScheme.primary
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onBusinessCard(group.id, ConversationType.GROUP) }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Avatar(group.avatarUrl, size = 40.dp)
                    Text(
                        text = buildAnnotatedString {
                            append(group.groupName)
                            // Highlight the first match of the search keyword
                            val start = group.groupName.indexOf(keyword, ignoreCase = true)
                            if (keyword.isNotEmpty() && start >= 0) {
                                addStyle(SpanStyle(color = highlight), start, start + keyword.length)
                            }
                        },
                        style = MaterialTheme.typography.bodyLarge,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

@Composable
private fun RecentChats(
    onBusinessCard: (Long, ConversationType) -> Unit,
    forwards: List<ForwardView>,
    conversations: List<ConversationEntity>,
) {
    // Everything scrolls together in one vertical list. The horizontal `LazyRow` of favourites is
    // nested as a single item.
    LazyColumn {
        item {
            Label("最近收藏")
        }

        item {
            LazyRow(
                modifier = Modifier.padding(horizontal = 16.dp),
                contentPadding = PaddingValues(8.dp)
            ) {
                // These items get no click handler, so only the conversation rows below call
                // `onBusinessCard`.
                items(forwards) { forward ->
                    ForwardItem(forward)
                }
            }
        }

        item {
            Label("最近聊天")
        }

        // Each conversation row sends its `targetId` and stored `type`, so friend and group chats
        // both go through the same callback.
        items(conversations) { conversation ->
            ConversationItem(conversation, onBusinessCard)
        }
    }
}

@Composable
fun ForwardItem(view: ForwardView) {
    // Shows the avatar stacked above the name, with 4dp between them.
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Avatar(view.avatarUrl, size = 30.dp)
        Text(text = view.name, style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
fun ConversationItem(entity: ConversationEntity, onBusinessCard: (Long, ConversationType) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (entity.isTop) darken(MaterialTheme.colorScheme.surface, 0.01f) else MaterialTheme.colorScheme.surface)
            .clickable { onBusinessCard(entity.targetId, entity.type) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Takes the raw number of the `bodyLarge` font size and reuses it as dp. With 16.sp this
        // gives 25.6.dp. Since `.value` drops the unit, the user's font scale does not change the
        // avatar size.
        Avatar(entity.avatarUrl, size = (MaterialTheme.typography.bodyLarge.fontSize.value * 1.6f).dp)
        // Uses `entity.name()` for the title, cut to one line with an ellipsis.
        Text(entity.name(), style = MaterialTheme.typography.bodyLarge, overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}

/** 列表分组标题 */
@Composable
private fun Label(text: String) {
    // Uses the muted outline colour and the smaller `labelMedium` style so section headings stand
    // apart from the rows.
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        style = MaterialTheme.typography.labelMedium,
        color = MaterialTheme.colorScheme.outline
    )
}
