/*
 * Wraps one ExoPlayer in a media3 PlayerView. The player is built and prepared once per source and
 * released when it leaves composition or is replaced; the view gets it on creation and again on
 * each update.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem as ExoMediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

/**
 * Plays one video (remote url or local uri string) with the player's own controls; the player is
 * released when this leaves composition.
 */
@Composable
internal fun MediaPlayerView(
    source: String,
    modifier: Modifier = Modifier,
    playWhenReady: Boolean = true,
) {
    val context = LocalContext.current
    // Keyed on source, so a new source builds a new player, and the DisposableEffect keyed on
    // player then releases the old one. playWhenReady is read only here, so changing it alone has
    // no effect.
    val player = remember(source) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(ExoMediaItem.fromUri(source))
            prepare()
            this.playWhenReady = playWhenReady
        }
    }

    DisposableEffect(player) {
        onDispose {
            player.release()
        }
    }

    AndroidView(
        factory = { ctx ->
            PlayerView(ctx).apply {
                this.player = player
                useController = true
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
        },
        update = { it.player = player },
        modifier = modifier
    )
}
