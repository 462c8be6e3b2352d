/*
 * Previews the picked media in PreviewPagerDialog, with a close button as overlay. Each page
 * chooses between an image and a video by the item's type.
 */
package com.taltavel.lingwei.ui.components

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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * Full-screen preview of the picked media (not yet uploaded), swiped left and right: an image is
 * shown, a video played. Only the page on screen plays.
 */
@Composable
fun MediaPreviewDialog(
    items: List<MediaItem>,
    initialIndex: Int,
    onDismiss: () -> Unit
) {
    // The close button is needed because, unlike ImagePreviewDialog, a tap on a page here does not
    // dismiss.
    PreviewPagerDialog(items.size, initialIndex, onDismiss, overlay = {
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp)
        ) {
            Icon(Icons.Default.Close, contentDescription = "关闭", tint = Color.White)
        }
    }) { page, onScreen ->
        val item = items[page]
        when (item.type) {
            MediaType.IMAGE -> AsyncImage(
                model = item.localUri,
                contentDescription = "图片预览",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )

            MediaType.VIDEO -> {
                val uri = item.localUri
                // Only the current page with a uri composes a MediaPlayerView. Swiping away takes
                // it out of composition, which releases its player. Other video pages, and one
                // without a uri, show VideoThumbnail instead.
                if (uri != null && onScreen) {
                    MediaPlayerView(source = uri.toString(), modifier = Modifier.fillMaxSize())
                } else {
                    VideoThumbnail(videoUri = uri, modifier = Modifier.fillMaxSize())
                }
            }
        }
    }
}
