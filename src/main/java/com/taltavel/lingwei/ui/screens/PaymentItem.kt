/*
 * Lays out one selectable payment option. Tapping the row or its radio button calls the same
 * onClick, and enabled switches both on or off together.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

/**
 * One payment channel row: tinted background, title, optional subtitle, the caller's content and
 * a radio mark for the selected channel. A row that is not enabled is dimmed and takes no taps.
 */
@Composable
fun PaymentItem(
    title: String,
    subtitle: String?,
    color: androidx.compose.ui.graphics.Color,
    enabled: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // Modifier order matters here. The outer 16 dp padding sits outside the tinted background, and
    // the click area matches the background. alpha dims the children but not the background,
    // because the background is drawn before alpha in the chain.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(color, MaterialTheme.shapes.small)
            .clickable(enabled = enabled, onClick = onClick)
            .alpha(if (enabled) 1f else 0.5f)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caller's content is placed at the start of the row, before the text column.
        content()
        // weight(1f) takes the leftover width and pushes the radio button to the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            if (subtitle != null) {
                Text(
                    subtitle,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                )
            }
        }
        RadioButton(selected = selected, onClick = onClick, enabled = enabled)
    }
}
