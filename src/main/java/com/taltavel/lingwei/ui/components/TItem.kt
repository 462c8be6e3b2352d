/*
 * A settings row made of a label, a flexible gap, optional trailing content and an optional
 * chevron. The row is clickable in every case; the flags only decide the ripple and the chevron.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Settings row: text on the left, the trailing content and a chevron on the right. A tap always
 * runs onClick; clickable = false drops the ripple and the chevron (the row only shows a value).
 */
@Composable
fun TItem(
    text: String,
    trailing: (@Composable () -> Unit)? = null,
    onClick: () -> Unit = {},
    clickable: Boolean = true,
    showArrow: Boolean = true,
) {
    // clickable() is applied whatever the flag, so taps reach onClick even when clickable is
    // false; in that case only the ripple indication is dropped. The padding comes after
    // clickable, so the 14dp vertical padding lies inside the tap area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = if (clickable) LocalIndication.current else null,
                onClick = onClick
            )
            .padding(vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text, style = MaterialTheme.typography.bodyLarge)
        // The weighted spacer takes all leftover width, pushing the trailing content and the
        // chevron to the right edge.
        Spacer(Modifier.weight(1f))
        if (trailing != null) {
            trailing()
        }
        // The chevron needs both flags: showArrow = true with clickable = false still hides it.
        if (showArrow && clickable) {
            Spacer(Modifier.width(4.dp))
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = "下一步",
                tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
            )
        }
    }
}
