package com.taltavel.lingwei.ui.screens.contact

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The "new friends" row above the contact tabs: a tap opens the friend requests, and a badge
 * shows how many are still waiting (none when pendingCount is 0).
 */
@Composable
fun NewFriendScreen(pendingCount: Int, toFriendApplyScreen: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable { toFriendApplyScreen() }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("新的朋友", style = MaterialTheme.typography.bodyLarge)
        Spacer(Modifier.weight(1f))
        if (pendingCount > 0) {
            Badge { Text(pendingCount.toString()) }
        }
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight, "新的朋友",
            tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
        )
    }
}
