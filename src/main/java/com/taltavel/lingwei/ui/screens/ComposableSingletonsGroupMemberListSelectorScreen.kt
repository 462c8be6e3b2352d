/*
 * Provides the lazy-list footer shown after the last member: full-width, centered small text with
 * 12 dp vertical padding and the surface-variant color at 60% alpha, so it reads as secondary to
 * the member rows.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

object GroupMemberListSelectorSingletons {
    val noMoreMembersFooter: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "没有更多成员了",
            modifier = Modifier.fillMaxWidth().padding(
                vertical = 12.dp
            ),
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
