/*
 * Keeps the state for a camera screen and turns UI calls into CameraX photo and video captures
 * that are saved to MediaStore. The UI must first pass in the bound use cases through
 * setImageCapture and setVideoCapture; until then takePhoto and startRecording do nothing. Saved
 * photo URIs, confirmed video URIs and error messages are sent out as SharedFlows from
 * viewModelScope. A finished video's URI waits in pendingVideoUri until confirmCapturedVideo
 * publishes it. Only one Recording is tracked at a time, through the recording field.
 */
package com.taltavel.lingwei.viewmodel

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.video.MediaStoreOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CameraViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context
) : ViewModel() {
    private val _isFrontCamera = MutableStateFlow(false)
    val isFrontCamera: StateFlow<Boolean> = _isFrontCamera.asStateFlow()

    /**
     * This has no replay and no buffer, so a URI emitted while nothing is collecting is lost
     * rather than kept for a later collector.
     */
    private val _capturedImage = MutableSharedFlow<Uri>()
    val capturedImage = _capturedImage.asSharedFlow()

    private val _capturedVideo = MutableSharedFlow<Uri>()
    val capturedVideo = _capturedVideo.asSharedFlow()

    private val _error = MutableSharedFlow<String>()
    val error = _error.asSharedFlow()

    private val _isVideoReady = MutableStateFlow(false)
    val isVideoReady = _isVideoReady.asStateFlow()

    private var imageCapture: ImageCapture? = null
    private var videoCapture: VideoCapture<Recorder>? = null
    private var recording: Recording? = null
    private var pendingVideoUri: Uri? = null

    fun toggleCamera() {
        _isFrontCamera.value = !_isFrontCamera.value
    }

    /**
     * Builds the selector from the flag at call time, so a selector taken before toggleCamera does
     * not follow the switch.
     */
    fun getCameraSelector(): CameraSelector {
        return if (_isFrontCamera.value) {
            CameraSelector.DEFAULT_FRONT_CAMERA
        } else {
            CameraSelector.DEFAULT_BACK_CAMERA
        }
    }

    fun setImageCapture(imageCapture: ImageCapture) {
        this.imageCapture = imageCapture
    }

    /**
     * Marking the recorder ready here is what lets startRecording pass its guard.
     */
    fun setVideoCapture(videoCapture: VideoCapture<Recorder>) {
        this.videoCapture = videoCapture
        _isVideoReady.value = true
    }

    fun takePhoto() {
        // Returns silently while no ImageCapture has been set; nothing is sent on the error flow.
        val imageCapture = imageCapture ?: return
        // A millisecond timestamp keeps the file names of separate shots apart.
        val name = "IMG_${System.currentTimeMillis()}.jpg"

        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }

        val outputOptions = ImageCapture.OutputFileOptions.Builder(
            appContext.contentResolver,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        ).build()

        // The callbacks run on the main executor, so the emits launched from them start on the
        // main thread.
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(appContext),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // If savedUri is null, the save is reported through onError instead of
                    // emitting an image.
                    output.savedUri?.let {
                        viewModelScope.launch { _capturedImage.emit(it) }
                    } ?: onError("保存图片失败")
                }

                override fun onError(exception: ImageCaptureException) {
                    onError("拍照失败: ${exception.message}")
                }
            }
        )
    }

    fun startRecording() {
        Log.d("Camera", "startRecording: videoCapture=${videoCapture != null}, isVideoReady=${_isVideoReady.value}")
        // Unlike takePhoto, a missing recorder is reported to the user through the error flow.
        if (!_isVideoReady.value || videoCapture == null) {
            onError("录像器未就绪，请稍后再试")
            return
        }

        val videoCapture = videoCapture ?: return
        // A second start while a recording is active is ignored.
        if (recording != null) return

        val name = "VID_${System.currentTimeMillis()}.mp4"
        val contentValues = ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, name)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        }

        val mediaStoreOutput = MediaStoreOutputOptions.Builder(
            appContext.contentResolver,
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        ).setContentValues(contentValues).build()

        // A local handle lets the Finalize callback check whether the field still points at its
        // own recording and not a newer one.
        var thisRecording: Recording? = null
        thisRecording = videoCapture.output.prepareRecording(appContext, mediaStoreOutput)
            .withAudioEnabled()
            .start(ContextCompat.getMainExecutor(appContext)) { event ->
                if (event is VideoRecordEvent.Finalize) {
                    if (event.hasError()) {
                        Log.e("Camera", "录像失败: ${
                            when (event.error) {
                                3 -> "ERROR_NO_VALID_DATA"
                                8 -> "ERROR_RECORDER (检查权限/配置)"
                                2 -> "ERROR_ENCODER"
                                1 -> "ERROR_UNKNOWN"
                                else -> "Error code: ${event.error}"
                            }
                        }")
                        onError("录像失败: ${event.error}")
                    } else {
                        Log.d("Camera", "开始录像")
                        // The URI is only stored here; it reaches capturedVideo only when
                        // confirmCapturedVideo is called.
                        pendingVideoUri = event.outputResults.outputUri
                    }
                    // Clears the handle, if it is still this recording's, so a later startRecording
                    // is not blocked.
                    if (recording === thisRecording) recording = null
                }
            }
        // The field is set only after start returns, and the callback above reads it when Finalize
        // arrives.
        recording = thisRecording
    }

    fun stopRecording() {
        Log.d("Camera", "stopRecording called")
        // stop() ends the recording asynchronously. Its Finalize event later sets pendingVideoUri,
        // while nulling the field now lets a new startRecording go ahead at once.
        recording?.stop()
        recording = null
    }

    fun confirmCapturedVideo() {
        // Emits the URI once and then clears it, so repeat calls do nothing until another
        // recording finalizes.
        pendingVideoUri?.let { uri ->
            viewModelScope.launch { _capturedVideo.emit(uri) }
            pendingVideoUri = null
        }
    }

    /**
     * Launching a coroutine lets plain camera callbacks report errors even though emit suspends.
     */
    private fun onError(message: String) {
        viewModelScope.launch { _error.emit(message) }
    }

    override fun onCleared() {
        // Stops any active recording when the ViewModel is destroyed.
        stopRecording()
    }
}
