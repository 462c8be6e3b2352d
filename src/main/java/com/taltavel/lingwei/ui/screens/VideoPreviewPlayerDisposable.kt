/*
 * Releases the wrapped ExoPlayer once Compose disposes the effect that produced this result.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class VideoPreviewPlayerDisposable(
    private val exoPlayer: ExoPlayer,

) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.release()
    }
}
