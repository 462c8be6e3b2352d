/*
 * Renders a card summarising a group's members: a header with the group's member count that opens
 * the full list, then a five-column grid of member tiles. The grid ends with an invite tile and,
 * when the group's role passes isManage, a remove tile. GroupMemberScreen lays out the card and
 * decides how many members appear, and GroupMemberItem draws each member tile. The code keeps no
 * state of its own. Every tap goes to a caller-supplied callback, with the group id, the member's
 * user id, or no argument for removal.
 */
package com.taltavel.lingwei.ui.screens.group_settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import com.taltavel.lingwei.domain.model.isManage
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.utils.effectiveRemark

/**
 * groupMembers is shown in the order given. Only its first 13 or 14 entries are used, and an empty
 * list still shows the action tiles.
 */
@Composable
fun GroupMemberScreen(
    groupInfo: GroupEntity,
    onUserProfileScreen: (Long) -> Unit,
    onGroupMemberRemove: () -> Unit,
    onGroupMemberScreen: (Long) -> Unit,
    onGroupMemberInvitationScreen: (Long) -> Unit,
    groupMembers: List<GroupMemberEntity>
) {
    Card(
        shape = MaterialTheme.shapes.small,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = "群成员",
                    style = MaterialTheme.typography.labelLarge
                )
                // The count comes from groupInfo.memberCount, not from groupMembers.size, so it
                // can differ from the number of tiles shown below.
                Text(
                    text = "查看${groupInfo.memberCount}名群成员 >",
                    modifier = Modifier.clickable {
                        onGroupMemberScreen(groupInfo.id)
                    },
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            HorizontalDivider(modifier = Modifier.padding(vertical = 16.dp))
            // The grid has a fixed five columns and is capped at 200dp high. Content taller than
            // that scrolls inside the grid instead of stretching the card.
            LazyVerticalGrid(
                columns = GridCells.Fixed(5),
                modifier = Modifier.heightIn(max = 200.dp)
            ) {
                val isGroupManager = groupInfo.role.isManage()
                // Leave room for the invite tile and, for managers, the remove tile
                val maxItems = if (isGroupManager) 13 else 14
                // take returns the whole list when it is shorter than the cap. For example, with 3
                // members the grid shows 3 tiles followed directly by the action tiles.
                val displayMembers = groupMembers.take(maxItems)

                // No key is supplied, so tiles are identified by position in displayMembers. A
                // reordered list rebinds tiles by index, not by member.
                items(
                    count = displayMembers.size,
                    contentType = { null }
                ) { index ->
                    val member = displayMembers[index]
                    GroupMemberItem(member, onUserProfileScreen)
                }
                // The invite tile is added for every role, always after the member tiles, and
                // passes the group id to the callback.
                item {
                    Column(
                        modifier = Modifier
                            .padding(2.dp)
                            .clickable {
                                onGroupMemberInvitationScreen(groupInfo.id)
                            },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            imageVector = Icons.Default.Add,
                            contentDescription = "邀请",
                            modifier = Modifier
                                .size(40.dp)
                                .background(MaterialTheme.colorScheme.background, CircleShape)
                                .padding(8.dp),
                            tint = MaterialTheme.colorScheme.outline
                        )
                        Text(
                            "邀请",
                            modifier = Modifier.padding(top = 4.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
                // The remove tile's callback receives no argument, so choosing which member to
                // remove is left to the caller.
                if (isGroupManager) {
                    item {
                        Column(
                            modifier = Modifier
                                .padding(2.dp)
                                .clickable {
                                    onGroupMemberRemove()
                                },
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Icon(
                                imageVector = Icons.Default.Clear,
                                contentDescription = "移除",
                                modifier = Modifier
                                    .size(40.dp)
                                    .background(MaterialTheme.colorScheme.background, CircleShape)
                                    .padding(8.dp),
                                tint = MaterialTheme.colorScheme.outline
                            )
                            Text(
                                "移除",
                                modifier = Modifier.padding(top = 4.dp),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                }

            }
        }

    }
}

/**
 * Draws one member as an avatar over a one-line name, sized to fit a single grid column.
 */
@Composable
private fun GroupMemberItem(
    entity: GroupMemberEntity,
    onUserProfileScreen: (Long) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(2.dp)
            .clickable {
                // The tap passes the member's userId, so the caller opens a user profile rather
                // than anything tied to this group membership.
                onUserProfileScreen(entity.userId)
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Avatar(
            avatarUrl = entity.avatarUrl,
            size = 40.dp,
        )
        // The label uses the result of effectiveRemark when it is non-null and falls back to
        // nickname otherwise. Long names are cut to one ellipsised line so every tile keeps the
        // same height.
        Text(
            entity.remark.effectiveRemark() ?: entity.nickname,
            modifier = Modifier.padding(top = 4.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
