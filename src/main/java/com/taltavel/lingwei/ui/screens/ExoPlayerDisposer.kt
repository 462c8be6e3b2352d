/*
 * Releases the given player, if there is one, when a composition effect is disposed.
 */
package com.taltavel.lingwei.ui.screens

class ExoPlayerDisposer(private val exoPlayer: androidx.media3.exoplayer.ExoPlayer?) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() { exoPlayer?.release() }
}
