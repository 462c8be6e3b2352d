/*
 * Drives the voice-message recording state of a chat screen by wrapping an AudioRecorder and
 * exposing mode, amplitude and elapsed seconds as StateFlows. The recorder's start callback
 * switches the mode to PROGRESS and starts a one-second ticker. Its stop callback sends a VOICE
 * message through the use case. Cancels, errors and recordings shorter than one second reset every
 * flow to idle instead.
 */
package com.taltavel.lingwei.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.lingwei.domain.usecase.SendChatMessageUseCase
import com.taltavel.lingwei.utils.AudioRecorder
import com.taltavel.lingwei.utils.Logger

import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ChatMessageRecordingViewModel @Inject constructor(
    private val sendChatMessageUseCase: SendChatMessageUseCase
) : ViewModel() {
    // 录音管理器
    private var audioRecorder: AudioRecorder? = null
    private val _recordingMode = MutableStateFlow(RecordingMode.HIDDEN)

    val recordingMode: StateFlow<RecordingMode> = _recordingMode.asStateFlow()

    private val _currentAmplitude = MutableStateFlow(0f) // 当前声音振幅
    val currentAmplitude: StateFlow<Float> = _currentAmplitude.asStateFlow()

    private val _recordedSeconds = MutableStateFlow(0)  // 已经录音的时长
    val recordedSeconds: StateFlow<Int> = _recordedSeconds.asStateFlow()

    // 计时器的 Job
    private var timerJob: Job? = null

    /**
     * Sets the mode directly; setting HIDDEN ends the ticker loop at its next check but leaves the
     * seconds counter as it is.
     */
    fun uploadRecordingMode(mode: RecordingMode) {
        _recordingMode.value = mode
    }

    fun onStartRecording(context: Context, conversationId: String) {
        // 创建AudioRecorder实例
        if (audioRecorder == null) {
            // The recorder is built only on the first call, so its callbacks capture that call's
            // context and conversationId.
            audioRecorder = AudioRecorder(
                context = context,
                onAmplitudeUpdate = { _currentAmplitude.value = it.toFloat() },
                onRecordingStart = {
                    _recordingMode.value = RecordingMode.PROGRESS
                    _recordedSeconds.value = 0
                    startTimer()
                },
                onRecordingStop = { filePath, duration ->
                    viewModelScope.launch {
                        // The sent duration is taken from this view model's whole-second counter,
                        // not from the duration the recorder passes in.
                        sendChatMessageUseCase(
                            conversationId = conversationId,
                            messageType = MessageContentType.VOICE,
                            content = "",
                            mediaUri = filePath,
                            duration = _recordedSeconds.value
                        )
                    }
                    resetRecordingState()
                },
                onError = { e ->
                    Logger.e("ChatVM", "Record error", e)
                    resetRecordingState()
                },
                maxDurationSeconds = 60,
            )
        }
        // A second start while a recording is running is ignored.
        if (audioRecorder?.isRecording() == true) return

        try {
            audioRecorder?.startRecording()
        } catch (e: Exception) {
            Logger.e("chat", "Record error", e)
        }
    }

    fun onStopAndSendRecording() {
        // If the button is released after 0.8 s, the counter is still 0 because no tick has
        // happened yet, so the recording is discarded rather than sent.
        if (_recordedSeconds.value < 1) {
            audioRecorder?.cancelRecording()
            resetRecordingState()
            return
        }
        audioRecorder?.stopRecording()
    }

    fun onCancelRecording() {
        audioRecorder?.cancelRecording()
        resetRecordingState()
    }


    private fun startTimer() {
        if (timerJob?.isActive == true) return // 如果已经开始了，就不重复启动

        // 初始化计时器
        _recordedSeconds.value = 0
        // The counter counts whole seconds, so after 2.5 s it reads 2; the loop stops once the
        // mode is HIDDEN.
        timerJob = viewModelScope.launch {
            while (_recordingMode.value != RecordingMode.HIDDEN) {
                delay(1000)
                _recordedSeconds.value += 1
            }
        }
    }

    /**
     * Returns all three flows to idle; it runs after a stop, a cancel, an error or a too-short
     * recording.
     */
    private fun resetRecordingState() {
        // 先取消计时器的协程
        timerJob?.cancel()
        timerJob = null
        _recordedSeconds.value = 0
        _recordingMode.value = RecordingMode.HIDDEN
        _currentAmplitude.value = 0f
        Logger.d(
            "chat_message",
            "重置录音状态， ${_recordingMode.value}"
        )
    }
}
