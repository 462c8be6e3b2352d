/*
 * Shows a bottom sheet from which the user picks a group member to mention in a text field.
 * Visibility and data come from MentionsViewModel: the showMentions flag opens the sheet and
 * triggers loading members for groupId, and uiState supplies the list. Tapping a member passes the
 * current text value to viewModel.insertMention and hands the result to onValueChange, so the
 * caller keeps ownership of the text state. The header arrow, the "全体成员" row and sheet dismissal
 * all end in closePopup.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.R
import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.ThemedModalBottomSheet
import com.taltavel.lingwei.viewmodel.MentionsViewModel

/**
 * This composable never edits text itself; the caller must store whatever TextFieldValue arrives
 * through onValueChange, or the inserted mention is lost.
 */
@Composable
fun MentionsModalBottomSheet(
    groupId: Long,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    viewModel: MentionsViewModel
) {
    // Collecting these flows as state makes every emission from the view model recompose the
    // sheet.
    val showMentions by viewModel.showMentions.collectAsState()
    val mentionStartIndex by viewModel.mentionStartIndex.collectAsState()
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on both groupId and showMentions, so the effect reruns on each open and when the group
    // changes while open. Closing also restarts it, but the if skips loading. For example, open,
    // close and open again gives two loads.
    LaunchedEffect(groupId, showMentions) {
        if (showMentions) {
            // 显示mention弹窗时，加载群成员
            viewModel.loadGroupMember(groupId)
        }
    }

    // Dismissal is routed to closePopup, so the view model's flag stays the single source of
    // whether the sheet is shown.
    ThemedModalBottomSheet(
        show = showMentions,
        onDismissRequest = viewModel::closePopup,
        modifier = Modifier.navigationBarsPadding(),
        shape = RectangleShape
    ) {
        HeadModalBottomSheet(viewModel::closePopup)
        // The trailing lambda receives the member list carried by uiState; what appears in other
        // states is decided by HandleUiState.
        HandleUiState(
            uiState = uiState,
            modifier = Modifier.fillMaxSize()
        ) { groupMembers ->
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // A fixed first row ahead of the members. Its click only calls closePopup and
                // inserts nothing into the text.
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { viewModel.closePopup() }
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // With a 30dp size and 4dp padding, the glyph is drawn in a 22dp square
                        // (30 − 2×4) on the primary-coloured background.
                        Icon(
                            painter = painterResource(R.drawable.ic_friend_icon),
                            contentDescription = "头像",
                            modifier = Modifier
                                .size(30.dp)
                                .background(MaterialTheme.colorScheme.primary)
                                .padding(4.dp)
                                .clip(CircleShape),
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                        Text(
                            text = "全体成员",
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
                // Tapping a member puts the mention where the '@' was and closes the popup.
                items(groupMembers) { member ->
                    GroupMemberItem(
                        member,
                        Modifier
                            .fillMaxWidth()
                            // 点击建议项
                            .clickable(onClick = MentionSelectAction({ (userId, name) ->
                                onValueChange(viewModel.insertMention(value, userId, name))
                            }, member))
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                    )
                }
            }
        }
    }
}

/**
 * Both children are placed with align inside a Box, so the title stays centred whatever the
 * arrow's width.
 */
@Composable
private fun HeadModalBottomSheet(onDismiss: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Icon(
            imageVector = Icons.Default.KeyboardArrowDown,
            contentDescription = "关闭",
            modifier = Modifier
                .align(Alignment.CenterStart)
                .clickable(onClick = onDismiss),
            tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.9f)
        )
        Text(
            text = "选择提醒的人",
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

/**
 * Unpacks the entity so the row layout below depends only on an avatar URL and a nickname.
 */
@Composable
private fun GroupMemberItem(member: GroupMemberEntity, modifier: Modifier) =
    GroupMemberItem(member.avatarUrl, member.nickname, modifier)

/**
 * The caller's modifier carries the click handler and padding, so this row has no behaviour of its
 * own.
 */
@Composable
private fun GroupMemberItem(avatarUrl: String, nickname: String, modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // 30dp matches the "全体成员" icon, keeping the avatars and names of all rows aligned.
        Avatar(avatarUrl = avatarUrl, size = 30.dp)
        Text(
            text = nickname,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
