/*
 * Draws a one-row header card with a group's avatar beside its name. Both values come from the
 * caller as plain strings, and groupAvatar is passed unchanged to Avatar. The card sets the
 * surface color, the small shape and a 4dp elevation. Inside it, a padded full-width row places
 * the avatar, an 8dp gap and the name from left to right, centered vertically.
 */
package com.taltavel.lingwei.ui.screens.group_settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.ui.components.Avatar

@Composable
fun GroupHeaderScreen(
    groupAvatar: String, groupName: String
) {
    Card(
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        shape = MaterialTheme.shapes.small,
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 4.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Avatar(groupAvatar, size = 40.dp)
            Spacer(modifier = Modifier.width(8.dp))
            // A name too long for the remaining width is cut to one line ending in an ellipsis
            // instead of wrapping, so the header keeps one line of height.
            Text(
                text = groupName, style = MaterialTheme.typography.titleMedium,
                maxLines = 1, overflow = TextOverflow.Ellipsis
            )
        }
    }
}
