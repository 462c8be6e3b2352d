/*
 * Shows one group's members split into sections by role, with a profile link on every row and a
 * friend-request button on some. The view model's member list and current user come in as flows,
 * and loading starts once per groupId. The member list is split into owners, admins and plain
 * members, each under its own label in one scrolling column. Each row sends the member's userId
 * back through the navigation callbacks, so the screen itself never navigates.
 */
package com.taltavel.lingwei.ui.screens.group_members

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import com.taltavel.lingwei.domain.model.RoomRole
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.utils.effectiveRemark
import com.taltavel.lingwei.viewmodel.GroupMembersViewModel

@Composable
fun GroupMemberScreen(
    groupId: Long,
    onBackClick: () -> Unit,
    onUserApplyScreen: (Long) -> Unit,
    onUserProfileScreen: (Long) -> Unit,
    viewModel: GroupMembersViewModel
) {
    // The list starts empty and the user starts null until the flows emit, so the first frames
    // show only the labels.
    val groupMembers by viewModel.groupMembers.collectAsState(emptyList())
    val user by viewModel.user.collectAsState(null)

    // Keyed on groupId, so loadData runs again only when the id changes, not on every
    // recomposition.
    LaunchedEffect(groupId) {
        viewModel.loadData(groupId)
    }

    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "群聊成员",
                onBackClick = onBackClick,
            )
        }
    ) { paddingValues ->
        val (owners, admins, members) = remember(groupMembers) {
            // The filtering is remembered per list instance and reruns only when a new list
            // arrives. A member whose role matches none of the three RoomRole values appears in no
            // section.
            Triple(
                groupMembers.filter { it.role == RoomRole.OWNER.value },
                groupMembers.filter { it.role == RoomRole.ADMIN.value },
                groupMembers.filter { it.role == RoomRole.MEMBER.value },
            )
        }
        LazyColumn(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Unlike the admin label, the owner and member labels always render, even when their
            // section has no entries.
            item {
                GroupMemberLabel("群主")
            }
            items(owners) { member ->
                GroupMemberItem(member, user?.id, onUserApplyScreen, onUserProfileScreen)
            }
            // Admins get a label of their own, shown only when the group has admins.
            if (admins.isNotEmpty()) {
                item {
                    GroupMemberLabel("管理员")
                }
            }
            items(admins) { member ->
                GroupMemberItem(member, user?.id, onUserApplyScreen, onUserProfileScreen)
            }
            item {
                GroupMemberLabel("成员")
            }
            items(members) { member ->
                GroupMemberItem(member, user?.id, onUserApplyScreen, onUserProfileScreen)
            }
        }
    }
}

@Composable
fun GroupMemberLabel(text: String) {
    // The label's background colour differs from the list's surface colour, which sets each
    // heading apart from the rows.
    Box(modifier = Modifier.background(MaterialTheme.colorScheme.background)) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }
}

@Composable
private fun GroupMemberItem(
    entity: GroupMemberEntity,
    userId: Long?,
    onUserApplyScreen: (Long) -> Unit,
    onUserProfileScreen: (Long) -> Unit,
) {
    // Tapping anywhere on the row opens the profile, while the apply button inside it runs its own
    // callback instead.
    Box(modifier = Modifier.clickable {
        onUserProfileScreen(entity.userId)
    }) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Avatar(
                avatarUrl = entity.avatarUrl,
                size = 50.dp,
            )
            Spacer(modifier = Modifier.width(16.dp))
            // Shows the remark when effectiveRemark returns a value and falls back to the nickname
            // on null. The weight makes the name take the leftover width, so a long name is cut
            // with an ellipsis rather than pushing the button off the row.
            Text(
                text = entity.remark.effectiveRemark() ?: entity.nickname,
                modifier = Modifier.weight(weight = 1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // While the current user is still null, every row counts as someone else. If the user
            // id is 7, the row for 7 shows "我". A row for 9 shows the apply button only if 9 is
            // not a friend, and a friend's row shows nothing.
            if (userId == null || entity.userId != userId) {
                if (entity.isFriend.not()) {
                    OutlinedButton(
                        onClick = {
                            onUserApplyScreen(entity.userId)
                        },
                        contentPadding = PaddingValues(0.dp),
                    ) {
                        Text(
                            text = "申请",
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            } else {
                Text(
                    text = "我",
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
