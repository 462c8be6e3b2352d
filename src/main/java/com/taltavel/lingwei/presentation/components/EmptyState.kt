/*
 * Shows a placeholder for screens with no content: a drawable icon above a message, the pair
 * centered in the space it is given.
 */
package com.taltavel.lingwei.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.R

/**
 * Each parameter has a default, and the text color is read from the current theme at 40% alpha.
 */
@Composable
fun EmptyState(
    message: String = "暂无数据",
    @DrawableRes
    iconRes: Int = R.drawable.empty,
    textColor: Color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f),
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied before fillMaxSize, so the column fills its parent and
    // centers its children both ways.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = "Empty state icon",
            modifier = Modifier.padding(bottom = 16.dp)
        )
        // 48dp side padding with centered alignment wraps long messages into a narrower centered
        // block.
        Text(
            text = message,
            modifier = Modifier.padding(horizontal = 48.dp),
            color = textColor,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )
    }
}
