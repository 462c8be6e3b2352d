/*
 * Draws one group search result as a row: the group at the given index shows its avatar and its
 * name, with the search keyword and the name's pinyin forms passed to HighlightedText, and tapping
 * the row reports the group and its original name through onBusinessCard.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.HighlightedText

class SearchFriendAndGroupItem(
    private val items: List<GroupEntity>,
    private val onBusinessCard: Any.(String) -> Unit,
    private val keyword: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or the list lookup throws.
        val member = items[index]
        // Click handler is recreated only when the callback or the group changes
        val onClick: () -> Unit = remember(onBusinessCard, member) {
            { onBusinessCard(member, member.originalName) }
        }
        // The background comes before clickable so the ripple draws over the surface colour, and
        // padding comes last so the whole padded area can be tapped.
        Row(
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface)
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The avatar size follows the theme's titleLarge font size: a size of 22 gives 22 ×
            // 1.6 = 35.2.dp.
            Avatar(
                member.avatarUrl,
                size = MaterialTheme.typography.titleLarge.fontSize.value.times(1.6f).dp
            )
            HighlightedText(
                member.originalName,
                keyword,
                member.pinyinFull,
                member.pinyinInitial,
            )
        }
    }
}
