/*
 * Plays the audio file of one chat message at a time through a single MediaPlayer and exposes
 * which message id is active and whether it is playing. Calling onPlay for the message that is
 * already playing pauses it. Any other call stops and releases the old player and builds a new
 * one. Completion, a load failure and onCleared all go through resetState, which releases the
 * player.
 */
package com.taltavel.lingwei.viewmodel

import android.media.MediaPlayer
import androidx.lifecycle.ViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ChatMessagePlayRecordingViewModel @Inject constructor() : ViewModel() {
    private var mediaPlayer: MediaPlayer? = null
    private val _playingMessageId=MutableStateFlow<Long?>(null)
    val playingMessageId:StateFlow<Long?> =_playingMessageId.asStateFlow()
    private val _isPlaying=MutableStateFlow(false)
    val isPlaying:StateFlow<Boolean> =_isPlaying.asStateFlow()

    fun onPlay(messageId:Long,audioPath:String){
        // A paused message has isPlaying false, so tapping it again falls through and starts a
        // fresh player rather than resuming.
        if(_isPlaying.value && _playingMessageId.value==messageId){
            pause()
            return
        }
        stopCurrentPlayback()
        _playingMessageId.value=messageId
        try {
            // setDataSource and prepare run synchronously and can throw for an unreadable path;
            // the catch below resets all state.
            mediaPlayer= MediaPlayer()
            mediaPlayer?.apply {
                setDataSource(audioPath)
                prepare()
                setOnPreparedListener {
                    start()
                    _isPlaying.value=true
                }
                setOnCompletionListener {
                    resetState()
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
            resetState()
        }
    }
    /**
     * The player and playingMessageId are kept, so only the playing flag changes.
     */
    private fun pause(){
        mediaPlayer?.pause()
        _isPlaying.value=false
    }
    private fun stopCurrentPlayback(){
        mediaPlayer?.apply {
            stop()
            release()
        }
        mediaPlayer=null
        _isPlaying.value=false
    }
    /**
     * Releases the player without calling stop and clears both exposed states.
     */
    private fun resetState(){
        _isPlaying.value=false
        _playingMessageId.value=0
        mediaPlayer?.release()
        mediaPlayer=null
    }
    override fun onCleared() {
        resetState()
        super.onCleared()
    }

}
