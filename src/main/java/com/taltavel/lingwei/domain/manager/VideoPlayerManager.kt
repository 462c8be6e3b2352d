/*
 * Shares one muted ExoPlayer and moves it between PlayerViews so that only one view shows it at a
 * time. Every call reaches the player through a safe call, so play, pause and resume do nothing
 * until init has run. play reloads media only when the url changes. release clears all state, and
 * init must run again afterwards.
 */
package com.taltavel.lingwei.domain.manager

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

object VideoPlayerManager {
    private var player: ExoPlayer? = null
    private var currentUrl: String? = null
    private var currentPlayerView: PlayerView? = null

    fun init(context: Context) {
        if (player == null) {
            player = ExoPlayer.Builder(context).build().apply {
                volume = 0f // 默认静音
            }
        }
    }

    fun play(url: String, playerView: PlayerView) {
        // The same url keeps playing; a different PlayerView is only rebound.
        if (currentUrl == url) { // 防止重复加载
            // The check is by identity, so passing the same view again needs no rebinding.
            if (currentPlayerView !== playerView) {
                currentPlayerView?.player = null
                playerView.player = player
                currentPlayerView = playerView
            }
            return
        }

        // 切换视频：先释放旧的View绑定，准备新的
        // 注意：ExoPlayer实例复用，只换MediaItem和SurfaceView

        // 如果需要切换到新的 PlayerView，需要先从旧 View 移除
        currentPlayerView?.player = null

        player?.apply {
            setMediaItem(MediaItem.fromUri(url))
            prepare()
            playWhenReady = true
        }

        playerView.player = player
        currentPlayerView = playerView
        currentUrl = url
    }

    fun pause() {
        player?.playWhenReady = false
    }

    fun resume() {
        player?.playWhenReady = true
    }

    fun toggleMute(playerView: PlayerView) {
        val vol = player?.volume
        // Any volume other than exactly 0 switches to 0, and 0 switches to 1.
        player?.volume = if (vol == 0f) 1f else 0f
    }

    fun release() {
        player?.release()
        player = null
        currentPlayerView = null
        currentUrl = null
    }
}
