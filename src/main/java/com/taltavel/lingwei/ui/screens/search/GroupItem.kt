/*
 * Draws one group search result as a tappable row: the avatar, then the group name and its code
 * stacked to the right, with a tap anywhere on the row reporting group.id through
 * onShowGroupProfileScreen.
 */
package com.taltavel.lingwei.ui.screens.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.data.local.entity.SearchedGroupEntity
import com.taltavel.lingwei.ui.components.Avatar

/**
 * One group search result. Tapping the row opens the group's profile, keyed by group.id.
 */
@Composable
fun GroupItem(
    group: SearchedGroupEntity,
    onShowGroupProfileScreen: (Long) -> Unit
) {
    // padding comes before clickable, so the 8 dp margins above and below sit outside the tap
    // target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clickable { onShowGroupProfileScreen(group.id) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(size = 48.dp, avatarUrl = group.avatarUrl)
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text column all the width left after the 48 dp avatar and the 12 dp
        // gap; a long name or code is cut to one line with an ellipsis.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = group.name,
                style = MaterialTheme.typography.titleMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = "ID: ${group.code}",
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
