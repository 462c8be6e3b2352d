/*
 * Releases the held ExoPlayer when the Compose effect that returned this object is disposed,
 * ending that player's use.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class EditWechatMomentPlayerDisposable(
    private val exoPlayer: ExoPlayer,

) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.release()
    }
}
