/*
 * Renders one user from the search results as a row with an avatar, a nickname, a code and, in
 * some cases, an add button. A tap on the row passes user.id to onUserProfileScreen. The button
 * passes the same id to onAddFriendScreen, so the caller decides where each action leads. The
 * button appears only when friendRelation is CAN_BE_ADDED and the user is not the current user. In
 * every other case the row stays tappable for the profile but offers no add action.
 */
package com.taltavel.lingwei.ui.screens.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.R
import com.taltavel.lingwei.data.local.entity.FriendRelationType
import com.taltavel.lingwei.data.local.entity.SearchedFriendEntity
import com.taltavel.lingwei.ui.components.Avatar

@Composable
fun UserItem(
    user: SearchedFriendEntity,
    onUserProfileScreen: (Long) -> Unit,
    onAddFriendScreen: (Long) -> Unit
) {
    // The whole row is clickable, but the nested OutlinedButton handles its own taps, so pressing
    // the button triggers only onAddFriendScreen and not the profile callback.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clickable { onUserProfileScreen(user.id) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(size = 48.dp,
            avatarUrl = user.avatarUrl)
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text column whatever width is left after the avatar, the spacers
        // and the optional button. This bounds the text so the ellipsis can cut long nicknames
        // instead of pushing the button off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = user.nickname,
                style = MaterialTheme.typography.titleMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The "ID: " prefix is a literal here, unlike the button label, which comes from
            // string resources.
            Text(
                text = "ID: ${user.code}",
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // Only offer the add button for other users who can still be added
        if (user.friendRelation == FriendRelationType.CAN_BE_ADDED && !user.isSelf) {
            Spacer(modifier = Modifier.width(8.dp))
            // The button is held at a fixed 32dp height so it fits beside the 48dp avatar without
            // making the row taller.
            OutlinedButton(
                onClick = { onAddFriendScreen(user.id) },
                modifier = Modifier.height(32.dp),
            ) {
                Text(text = stringResource(R.string.add))
            }
        }
    }
}
