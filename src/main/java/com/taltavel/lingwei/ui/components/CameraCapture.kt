/*
 * Shows a full-screen CameraX camera inside Compose: a short tap saves a JPEG, and holding for at
 * least 500 ms records an MP4 with audio. Both files go to the app cache directory and are
 * reported as CapturedMedia. ChatCameraScreen gates the camera on a visibility flag and the back
 * key, and CameraCapture gets camera and microphone permission before showing
 * CameraCaptureContent. That content binds preview, photo and video use cases to the lifecycle and
 * keeps the bound use cases in state that the button callbacks read. The active recording sits in
 * a file-level variable shared by startRecording and stopRecording, so a stop only acts after a
 * start.
 */
package com.taltavel.lingwei.ui.components

import android.Manifest
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.withTimeoutOrNull

@Composable
fun ChatCameraScreen(
    isShow: Boolean = false,
    onMediaCaptured: (CapturedMedia) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // When isShow is false nothing is composed, so CameraCapture leaves composition and its
    // DisposableEffect unbinds the camera.
    if (isShow) {
        // Back presses are caught only while the camera is shown, and onDismiss is expected to set
        // isShow to false; nothing here hides the camera itself.
        BackHandler { onDismiss() }
        CameraCapture(
            modifier = modifier,
            onMediaCaptured = onMediaCaptured
        )
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CameraCapture(
    modifier: Modifier = Modifier,
    onMediaCaptured: (CapturedMedia) -> Unit,
    cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // 权限请求
    val allPermissions = rememberMultiplePermissionsState(
        listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    )

    // Keyed on Unit, so the automatic request fires once each time this enters composition; later
    // attempts come from the retry button.
    LaunchedEffect(Unit) {
        if (!allPermissions.allPermissionsGranted) {
            allPermissions.launchMultiplePermissionRequest()
        }
    }

    // CAMERA and RECORD_AUDIO must both be granted, because startRecording enables audio; if
    // either is missing, the early return skips all camera binding.
    if (!allPermissions.allPermissionsGranted) {
        PermissionDeniedContent(
            onRetry = {
                allPermissions.launchMultiplePermissionRequest()
            }
        )
        return
    }

    CameraCaptureContent(
        modifier = modifier,
        context = context,
        lifecycleOwner = lifecycleOwner,
        cameraSelector = cameraSelector,
        onMediaCaptured = onMediaCaptured
    )
}

@Composable
private fun PermissionDeniedContent(onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("需要相机和麦克风权限")
        Spacer(modifier = Modifier.height(16.dp))
        Button(onClick = onRetry) { Text("授予权限") }
    }
}

@Composable
private fun CameraCaptureContent(
    modifier: Modifier = Modifier,
    context: Context,
    lifecycleOwner: LifecycleOwner,
    cameraSelector: CameraSelector,
    onMediaCaptured: (CapturedMedia) -> Unit
) {
    // 使用 remember + mutableStateOf 持有拍摄用例
    val imageCapture = remember { mutableStateOf<ImageCapture?>(null) }
    // Both stay null until the asynchronous binding in bindCameraUseCases finishes, and the button
    // callbacks use ?.let, so presses before then do nothing.
    val videoCapture = remember { mutableStateOf<VideoCapture<Recorder>?>(null) }

    // Drives only the button colour and progress ring; it is set from the button callbacks, not
    // from recorder events.
    val isRecording = remember { mutableStateOf(false) }

    // On leaving composition the provider is fetched again and every use case bound through the
    // process camera provider is unbound on the main thread.
    DisposableEffect(Unit) {
        onDispose {
            val providerFuture = ProcessCameraProvider.getInstance(context)
            providerFuture.addListener({ providerFuture.get().unbindAll() }, ContextCompat.getMainExecutor(context))
        }
    }

    Box(modifier = modifier.fillMaxSize()) {
        // COMPATIBLE mode makes PreviewView render through a TextureView. Each bindCameraUseCases
        // call unbinds everything first, so a repeated update replaces the use cases rather than
        // adding more.
        AndroidView(
            factory = { ctx -> PreviewView(ctx).apply { implementationMode = PreviewView.ImplementationMode.COMPATIBLE } },
            modifier = Modifier.fillMaxSize(),
            update = { previewView ->
                // 在 update 块中绑定相机（每次重组时调用，但 bindCameraUseCases 内部会解绑旧的）
                bindCameraUseCases(
                    context = context,
                    lifecycleOwner = lifecycleOwner,
                    cameraSelector = cameraSelector,
                    previewView = previewView,
                    onImageCaptureReady = { imageCapture.value = it },
                    onVideoCaptureReady = { videoCapture.value = it }
                )
            }
        )

        CameraButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 48.dp),
            isRecording = isRecording.value,
            onPhotoClick = {
                imageCapture.value?.let { capture ->
                    takePhoto(context, capture) { uri ->
                        onMediaCaptured(CapturedMedia.Photo(uri))
                    }
                }
            },
            onStartRecording = {
                videoCapture.value?.let { capture ->
                    startRecording(context, capture, { uri, duration ->
                        onMediaCaptured(CapturedMedia.Video(uri, duration))
                    })
                    // Set as soon as the start is requested, before the recorder reports any
                    // event.
                    isRecording.value = true
                }
            },
            onStopRecording = {
                stopRecording()
                isRecording.value = false
            }
        )
    }
}

/**
 * 绑定相机用例（Preview + ImageCapture + VideoCapture）
 */
private fun bindCameraUseCases(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    cameraSelector: CameraSelector,
    previewView: PreviewView,
    onImageCaptureReady: (ImageCapture) -> Unit,
    onVideoCaptureReady: (VideoCapture<Recorder>) -> Unit
) {
    // The provider arrives as a future; the listener runs on the main executor, which CameraX
    // requires for bindToLifecycle.
    val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
    cameraProviderFuture.addListener({
        val cameraProvider = cameraProviderFuture.get()
        // A new Preview, ImageCapture and VideoCapture are built on every call, so the old set
        // must be unbound first to stay within what one camera accepts.
        cameraProvider.unbindAll()  // 解绑旧的用例，避免冲突

        val preview = Preview.Builder().build().also {
            it.setSurfaceProvider(previewView.surfaceProvider)
        }

        // The target rotation is read once at bind time, so photos use the display orientation
        // from that moment.
        val imageCapture = ImageCapture.Builder()
            .setTargetRotation(previewView.display.rotation)
            .build()

        // Quality.HIGHEST picks the best video quality the selected camera supports.
        val recorder = Recorder.Builder()
            .setQualitySelector(QualitySelector.from(Quality.HIGHEST))
            .build()
        val videoCapture = VideoCapture.withOutput(recorder)

        // If binding throws, neither callback runs and the capture state is not updated.
        try {
            cameraProvider.bindToLifecycle(
                lifecycleOwner,
                cameraSelector,
                preview,
                imageCapture,
                videoCapture
            )
            // The use cases reach the button state only after bindToLifecycle has returned without
            // error.
            onImageCaptureReady(imageCapture)
            onVideoCaptureReady(videoCapture)
        } catch (e: Exception) {
            // 绑定失败（如相机不可用、权限不足）
            // 可在此打印日志或通知用户
            Log.e("CameraCapture", "Camera binding failed", e)
        }
    }, ContextCompat.getMainExecutor(context))
}

/**
 * 底部拍摄按钮（支持点击拍照、长按录像）
 */
@Composable
private fun CameraButton(
    modifier: Modifier = Modifier,
    isRecording: Boolean,
    onPhotoClick: () -> Unit,
    onStartRecording: () -> Unit,
    onStopRecording: () -> Unit
) {
    // isPressed drives the shrink effect, and isLongPress marks an active hold so the pressed
    // scale and onTap treat it differently.
    var isPressed by remember { mutableStateOf(false) }
    var isLongPress by remember { mutableStateOf(false) }

    Box(
        modifier = modifier
            .size(80.dp)
            .pointerInput(Unit) {
                detectTapGestures(
                    onPress = {
                        isPressed = true
                        val changed = withTimeoutOrNull(500) {  // 长按阈值 500ms
                            tryAwaitRelease()
                            false
                        } == null
                        if (changed) {
                            isLongPress = true
                            onStartRecording()
                            // This waits for release or gesture cancellation, and recording stops
                            // in either case.
                            tryAwaitRelease()
                            isLongPress = false
                            onStopRecording()
                        }
                        isPressed = false
                    },
                    onTap = { if (!isLongPress) onPhotoClick() }
                )
            }
            .clip(MaterialTheme.shapes.extraLarge)
            .background(
                if (isRecording) MaterialTheme.colorScheme.error
                else MaterialTheme.colorScheme.primary
            )
            .then(if (isPressed && !isLongPress) Modifier.scale(0.92f) else Modifier)
    ) {
        androidx.compose.material3.Icon(
            imageVector = Icons.Default.AddCircle,
            contentDescription = "拍摄",
            modifier = Modifier.size(32.dp),
            tint = Color.White
        )

        // The indicator has no progress value, so it spins for as long as recording is flagged.
        if (isRecording) {
            // 录制中显示动画环
            CircularProgressIndicator(
                modifier = Modifier
                    .size(60.dp)
                    .align(Alignment.Center),
                color = Color.White,
                strokeWidth = 2.dp
            )
        }
    }
}

/**
 * 拍摄照片，返回保存的 Uri
 */
private fun takePhoto(
    context: Context,
    imageCapture: ImageCapture,
    onCaptured: (Uri) -> Unit
) {
    // The photo is saved as photo_<millis>.jpg in cacheDir.
    val photoFile = createTempFile(context, "photo", ".jpg")
    val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

    imageCapture.takePicture(
        outputOptions,
        ContextCompat.getMainExecutor(context),
        object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                // onCaptured runs only when CameraX reports a saved Uri; with a null Uri the
                // caller hears nothing.
                output.savedUri?.let { uri ->
                    onCaptured(uri)
                }
            }
            // A failed capture is only logged, and no callback reaches the caller.
            override fun onError(exception: ImageCaptureException) {
                // 拍照失败处理
                Log.e("CameraCapture", "Photo capture failed", exception)
            }
        }
    )
}

// 在外部定义 Executor（避免重复创建）
private val cameraExecutor = Executors.newSingleThreadExecutor()

/**
 * Holds at most one recording; each startRecording call replaces the reference, and stopRecording
 * clears it.
 */
private var currentRecording: Recording? = null

/**
 * 开始录像，返回保存的 Uri 和时长（毫秒）
 */
@androidx.annotation.RequiresPermission(android.Manifest.permission.RECORD_AUDIO)
private fun startRecording(
    context: Context,
    videoCapture: VideoCapture<Recorder>,
    onCaptured: (Uri, Long) -> Unit
) {
    // The prefix already carries a timestamp and createTempFile appends another, so millis 1000
    // then 1001 give video_1000_1001.mp4.
    val videoFile = createTempFile(context, "video_${System.currentTimeMillis()}", ".mp4")
    val outputOptions = FileOutputOptions.Builder(videoFile).build()

    // Events are delivered on cameraExecutor, a single background thread, so onCaptured runs off
    // the main thread.
    currentRecording = videoCapture.output
        .prepareRecording(context, outputOptions)
        // 如果需要音频，必须在这里显式开启
        .withAudioEnabled()
        .start(cameraExecutor) { event ->
            when (event) {
                is VideoRecordEvent.Finalize -> {
                    // Only Finalize events are handled; start, status and pause events are
                    // ignored.
                    if (!event.hasError()) {
                        // Nanoseconds become milliseconds by integer division, so 2_499_999_999 ns
                        // becomes 2499 ms.
                        val durationMs = event.recordingStats.recordedDurationNanos / 1_000_000
                        onCaptured(event.outputResults.outputUri, durationMs)
                    } else {
                        Log.e("CameraCapture", "Recording failed: ${event.error}", event.cause)
                        // On error the partial file is removed and the caller gets no callback.
                        videoFile.delete()
                    }
                }
            }
        }
}

/**
 * 停止录像
 */
private fun stopRecording() {
    // stop() returns right away; the result arrives later as a Finalize event on cameraExecutor.
    currentRecording?.stop()
    // Clearing the reference makes a second stop call do nothing.
    currentRecording = null
}

/**
 * 创建临时文件
 */
private fun createTempFile(context: Context, prefix: String, suffix: String): File {
    val timestamp = System.currentTimeMillis()
    // Files live in the app cache directory, which the system may clear when storage runs low.
    return File(context.cacheDir, "${prefix}_${timestamp}${suffix}")
}
