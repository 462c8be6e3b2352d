/*
 * Plays voice messages one at a time through a single MediaPlayer and publishes which message is
 * active and whether it is playing. onPlay either pauses the active message or releases the old
 * player and builds a new one. Completion, errors and onCleared all go through resetState.
 */
package com.taltavel.lingwei.viewmodel

import android.media.MediaPlayer
import androidx.lifecycle.ViewModel
import com.taltavel.lingwei.utils.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class PlayVoiceViewModel @Inject constructor() : ViewModel() {

    /**
     * Zero means no message is active, and resetState writes it back to zero.
     */
    private val _playingMessageId = MutableStateFlow(0L)
    private val _isPlaying = MutableStateFlow(false)
    val playingMessageId: StateFlow<Long> = _playingMessageId.asStateFlow()
    val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()

    private var mediaPlayer: MediaPlayer? = null

    /**
     * Pausing sets isPlaying to false, so tapping a paused message again fails the first check and
     * restarts it from the beginning instead of resuming it.
     */
    fun onPlay(messageId: Long, audioPath: String) {
        Logger.d("play_voice", "开始播放")
        // 正在播放同一条且 playing → 切为暂停
        if (_isPlaying.value && _playingMessageId.value == messageId) {
            pause()
            return
        }
        // 其他情况：停掉当前（若有），从头播放该条
        stopCurrentPlayback()
        // 标记当前正在播放这条语音
        _playingMessageId.value = messageId

        try {
            mediaPlayer = MediaPlayer()
            mediaPlayer?.apply {
                setDataSource(audioPath)
                prepare()
                setOnPreparedListener {
                    start()
                    _isPlaying.value = true
                }
                setOnCompletionListener {
                    resetState()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If the source cannot be set or prepared, both flows go back to idle so no message
            // stays marked as active.
            resetState()
        }
    }

    private fun pause() {
        mediaPlayer?.pause()
        _isPlaying.value = false
    }

    /**
     * Leaves playingMessageId as it is, because onPlay overwrites it right after this call.
     */
    private fun stopCurrentPlayback() {
        mediaPlayer?.let {
            it.stop()
            it.release()
        }
        mediaPlayer = null
        _isPlaying.value = false
    }

    private fun resetState() {
        _isPlaying.value = false
        _playingMessageId.value = 0L
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onCleared() {
        resetState()
        super.onCleared()
    }
}
