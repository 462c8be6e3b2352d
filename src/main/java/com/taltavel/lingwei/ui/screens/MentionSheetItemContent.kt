/*
 * Renders one row of a lazy list for picking a group member: the avatar and name, with a divider
 * underneath. Tapping the row passes that member to the selection callback. Instances are invoked
 * with an item index, which must fall within items.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import com.taltavel.lingwei.ui.components.Avatar

internal class MentionSheetItemContent(
    private val items: List<GroupMemberEntity>,
    private val onSelect: (GroupMemberEntity) -> Unit,

) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException; the scope parameter is not
        // used.
        val member = items[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface)
                .clickable(
                    onClick = remember(onSelect, member) {
                        { onSelect(member) }
                    }
                )
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Avatar(avatarUrl = member.avatarUrl, size = 36.dp)
            HighlightedText(
                textWithEm = member.name
            )
        }
        // Alpha 0.01 makes the divider nearly invisible against the surface.
        HorizontalDivider(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.01f))
    }
}
