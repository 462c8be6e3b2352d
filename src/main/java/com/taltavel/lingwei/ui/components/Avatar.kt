/*
 * Loads an avatar from a nullable URL with Coil's AsyncImage and crops it into a bordered circle.
 * When avatarUrl is null, Coil shows the fallback painter instead. Tap handling is added only when
 * onClick is given.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

@Composable
fun Avatar(
    avatarUrl: String?,
    placeholder: Painter? = null,
    size: Dp = 40.dp,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // The modifier order is the caller's modifier, then clip, size, the optional click and a 1 dp
    // black CircleShape border. Because the border comes last, the outline follows the circle.
    AsyncImage(
        model = avatarUrl,
        contentDescription = "头像",
        modifier =
            modifier
                .clip(CircleShape)
                .size(size)
                .then(
                    if (onClick != null) {
                        // Passing indication = null means a tap shows no ripple or press
                        // highlight.
                        Modifier.clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                            onClick = onClick
                        )
                    } else {
                        // An empty Modifier keeps the chain unchanged, so taps are not handled.
                        Modifier
                    }
                )
                .border(1.dp, Color.Black, CircleShape),
        fallback = placeholder,
        contentScale = ContentScale.Crop
    )
}
