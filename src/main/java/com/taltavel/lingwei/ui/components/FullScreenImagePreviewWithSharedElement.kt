package com.taltavel.lingwei.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.taltavel.lingwei.domain.model.MessageView

/**
 * The image of a chat message over the whole screen while message is non-null. The caller's
 * modifier carries the shared-element transition from the bubble; a tap or back calls onDismiss.
 */
@Composable
fun FullScreenImagePreviewWithSharedElement(
    message: MessageView?,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit
) {
    if (message == null) return
    BackHandler(onBack = onDismiss)
    Box(
        modifier = modifier
            .background(Color.Black)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDismiss
            )
    ) {
        AsyncImage(
            model = message.displayImageUrl(),
            contentDescription = "图片预览",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
    }
}
