/*
 * Trailing value text for a settings row. It is capped at 200dp wide and one line, so a long value
 * ends in an ellipsis instead of crowding the label.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * The value shown at the end of a TItem: one grey line, ellipsized.
 */
@Composable
fun TExpandText(text: String) {
    // onSurface at half alpha dims the value relative to the row's label.
    Text(
        text = text,
        modifier = Modifier.widthIn(max = 200.dp),
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
        style = MaterialTheme.typography.bodyMedium,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}
