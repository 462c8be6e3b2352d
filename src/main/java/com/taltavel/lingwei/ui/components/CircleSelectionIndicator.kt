/*
 * Draws a round, tappable selection marker that is a bordered circle, filled with the primary
 * colour and showing a check mark when selected. It keeps no state of its own: each tap reports
 * the flipped value, and the caller must pass it back through selected for the look to change.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CircleSelectionIndicator(
    selected: Boolean,
    size: Dp = 20.dp,
    onSelectionChange: (Boolean) -> Unit
) {
    // Passed to clickable together with a null indication, so a tap shows no ripple or press
    // highlight.
    val interactionSource = MutableInteractionSource()

    Box(
        modifier = Modifier
            .size(size)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // Sends the inverse of the current value, so an unselected marker reports true.
                onSelectionChange(!selected)
            }
            .border(
                width = 1.dp,
                color = if (selected) MaterialTheme.colorScheme.primary
                else MaterialTheme.colorScheme.onSurface,
                shape = CircleShape
            )
            .background(
                color = if (selected) MaterialTheme.colorScheme.primary
                else Color.Transparent,
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        // When unselected, only the onSurface ring over a transparent fill is drawn.
        if (selected) {
            // The icon is 4dp smaller than the circle, so the default 20dp gives a 16dp check
            // mark.
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = null,
                modifier = Modifier.size(size - 4.dp),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }
    }
}
