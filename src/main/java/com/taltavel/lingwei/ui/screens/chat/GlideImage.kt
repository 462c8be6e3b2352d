/*
 * Compose wrappers for chat media. GlideImage loads an image with Coil's AsyncImage and keeps the
 * decoded bitmap in remembered state once loading succeeds, so a tap passes that bitmap, or null
 * before success, to the caller. GlideVideo builds one remembered ExoPlayer, shows it through an
 * Android PlayerView, and releases the player when the composable leaves composition. Both make
 * their content clickable with no indication, so presses draw no ripple. LoadingIndicator and
 * ErrorPlaceholder fill their parent with a centered spinner or a gray error icon.
 */
package com.taltavel.lingwei.ui.screens.chat

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.drawable.toBitmap
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import com.taltavel.lingwei.R

@Composable
fun GlideImage(
    url: String?,
    modifier: Modifier = Modifier,
    onClick: (ImageBitmap?) -> Unit,
    onLongClick: () -> Unit,
    contentScale: ContentScale = ContentScale.FillWidth
) {
    // Holds the loaded bitmap; null until the image has been loaded
    val bitmap = remember { mutableStateOf<ImageBitmap?>(null) }

    val interactionSource = remember { MutableInteractionSource() }
    // The onClick lambda reads bitmap.value when the tap happens rather than at composition, so a
    // tap after a successful load gets the image and an earlier tap gets null.
    val clickableModifier = modifier.combinedClickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = true,
        onClick = { onClick(bitmap.value) },
        onLongClick = { onLongClick() }
    )

    AsyncImage(
        model = url,
        contentDescription = "Image",
        modifier = clickableModifier,
        onState = {
            if (it is AsyncImagePainter.State.Success) {
                // Only the Success state writes the bitmap, so loading and error states leave the
                // previous value untouched.
                bitmap.value = it.result.drawable.toBitmap().asImageBitmap()
            }
        },
        contentScale = contentScale
    )
}

@Composable
fun GlideVideo(
    videoUrl: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    contentScale: ContentScale = ContentScale.FillWidth
) {
    val context = LocalContext.current

    // 创建 ExoPlayer 实例
    val exoPlayer = remember {
        // remember has no keys, so the player and its media item are fixed at first composition
        // and a later videoUrl change does not reach it; a null url sets no media item.
        ExoPlayer.Builder(context).build().apply {
            videoUrl?.let {
                setMediaItem(MediaItem.fromUri(it))
            }
        }
    }

    // Keyed on exoPlayer, so release runs once when this composable leaves composition.
    DisposableEffect(exoPlayer) {
        onDispose { exoPlayer.release() }
    }

    val interactionSource = remember { MutableInteractionSource() }
    // The long-press lambda is empty, so a long press does nothing.
    val clickableModifier = modifier.combinedClickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = true,
        onClick = { onClick() },
        onLongClick = {}
    )

    // 将 ExoPlayer 绑定到 PlayerView
    val playerViewFactory = remember(exoPlayer) {
        { ctx: android.content.Context ->
            PlayerView(ctx).apply {
                // Each PlayerView the factory creates is attached to the same remembered player.
                player = exoPlayer
            }
        }
    }

    // 在 Compose 中渲染 PlayerView
    AndroidView(
        factory = playerViewFactory,
        modifier = clickableModifier,
        update = { playerView -> }
    )
}

@Composable
private fun LoadingIndicator() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(strokeWidth = 2.dp)
    }
}

@Composable
private fun ErrorPlaceholder() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The icon comes from a drawable resource and is tinted gray regardless of its own colors.
        Icon(
            painter = painterResource(R.drawable.ic_photo_error),
            contentDescription = "Failed to load image",
            tint = Color.Gray
        )
    }
}
