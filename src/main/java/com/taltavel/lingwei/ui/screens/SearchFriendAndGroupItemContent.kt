/*
 * Draws one friend row in a searchable lazy list. The index selects a FriendEntity from items. The
 * row shows that friend's avatar and name, with the name, pinyin forms and keyword handed to
 * HighlightedText. Tapping the row reports the friend's userId to onBusinessCard with type FRIEND.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.HighlightedText

/**
 * items 的 itemContent lambda 替换：(LazyItemScope, Int) -> Unit → (FriendEntity) 内容
 */
private class SearchFriendAndGroupItemContent(
    private val items: List<FriendEntity>,
    private val onBusinessCard: (Long, ConversationType) -> Unit,
    private val keyword: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or List.get throws.
        val entity = items[index]
        // Modifier order matters: background and clickable come before padding, so the surface
        // colour and the touch area cover the whole row, padding included. With a 22sp titleLarge,
        // the avatar is 22 × 1.6 = 35.2dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface)
                .clickable { onBusinessCard(entity.userId, ConversationType.FRIEND) }
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 头像尺寸随 titleLarge 字号缩放
            Avatar(
                avatarUrl = entity.avatarUrl,
                size = MaterialTheme.typography.titleLarge.fontSize.value.dp * 1.6f
            )
            // Passes originalName with both pinyin forms and the current keyword; how the match is
            // highlighted is decided inside HighlightedText.
            HighlightedText(
                name = entity.originalName,
                keyword = keyword,
                pinyinFull = entity.pinyinFull,
                pinyinInitials = entity.pinyinInitial
            )
        }
    }
}
