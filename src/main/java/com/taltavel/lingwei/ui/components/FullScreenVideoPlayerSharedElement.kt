/*
 * Shows a chat video over the current route. While the url is null nothing is composed. Otherwise
 * it draws a back handler, a black box carrying the caller's modifier, a player filling that box
 * and a close button on top. The caller clears the url through onDismiss to close it.
 */
package com.taltavel.lingwei.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Plays a chat video over the whole screen while videoPlayUrl is non-null. The caller's modifier
 * carries the shared-element transition; back or the close button calls onDismiss.
 */
@Composable
fun FullScreenVideoPlayerSharedElement(
    videoPlayUrl: String?,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit
) {
    // Returning before BackHandler means back is intercepted only while a video is shown.
    if (videoPlayUrl == null) return
    BackHandler(onBack = onDismiss)
    Box(modifier = modifier.background(Color.Black)) {
        // The player comes first, so the close button declared after it is drawn above it in the
        // Box.
        MediaPlayerView(source = videoPlayUrl, modifier = Modifier.fillMaxSize())
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp)
        ) {
            Icon(Icons.Default.Close, contentDescription = "关闭", tint = Color.White)
        }
    }
}
