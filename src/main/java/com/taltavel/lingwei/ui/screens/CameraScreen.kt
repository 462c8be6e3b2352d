/*
 * Builds a CameraX capture screen in Compose. A PreviewView hosted in AndroidView gets the
 * ProcessCameraProvider asynchronously, and bindCameraUseCases then binds preview, still capture
 * and video capture and passes the capture objects to the view model. CaptureButton turns a short
 * press into takePhoto and a long press into startRecording, ending with stopRecording on release.
 * URIs from the view model's image and video flows switch the screen to MediaPreviewScreen, which
 * plays video with ExoPlayer or shows the image with Coil. Clearing previewUri returns to the
 * camera, and send forwards the URI and then calls onDismiss.
 */
package com.taltavel.lingwei.ui.screens

import android.net.Uri
import android.view.MotionEvent
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImage
import com.taltavel.lingwei.R
import com.taltavel.lingwei.viewmodel.CameraViewModel

/**
 * 相机/视频录制界面组件
 *
 * - 点击拍照，长按录制，松手结束
 * - 拍照/录制完成后显示预览，可选择重拍或发送
 * - 支持前后摄像头切换
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun CameraScreen(
    viewModel: CameraViewModel,
    onMediaCaptured: (Uri) -> Unit,
    onDismiss: () -> Unit,
    onOpenGallery: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Captured so that bindCameraUseCases can tie the bound camera to the host lifecycle, which
    // lets CameraX start and stop the camera with it.
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current

    // 错误处理
    LaunchedEffect(Unit) {
        // Each error message from the view model becomes a short toast. The key Unit never
        // changes, so collection lasts as long as this composable stays in composition.
        viewModel.error.collect {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
    }

    // 相机提供者
    val cameraProvider = remember { mutableStateOf<ProcessCameraProvider?>(null) }
    // Keeps the PreviewView that the AndroidView factory creates, so the switch button can rebind
    // to the same surface without building a new view.
    val previewView = remember { mutableStateOf<PreviewView?>(null) }

    // 预览媒体URI
    val previewUri = remember { mutableStateOf<Uri?>(null) }
    // Tells MediaPreviewScreen whether to play the URI or show it as an image. Each collector
    // below sets it together with previewUri so the two always describe the same capture.
    val isVideo = remember { mutableStateOf(false) }

    // 收集拍照和录制的URI
    LaunchedEffect(Unit) {
        // The image and video flows are collected separately, and whichever emits last decides
        // what the preview shows.
        viewModel.capturedImage.collect { uri ->
            previewUri.value = uri
            isVideo.value = false
        }
    }
    LaunchedEffect(Unit) {
        viewModel.capturedVideo.collect { uri ->
            previewUri.value = uri
            isVideo.value = true
        }
    }

    // 录制状态（通过ViewModel获取，这里用简单方式）
    val isVideoReady = remember { mutableStateOf(false) }
    LaunchedEffect(viewModel.isVideoReady) {
        viewModel.isVideoReady.collect { isVideoReady.value = it }
    }

    // Supplies the scope that both the capture button here and the icons in MediaPreviewScreen use
    // with the shared key "camera_btn".
    SharedTransitionLayout {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The screen shows one mode at a time: a non-null URI shows the preview, and null
            // shows the live camera. Setting previewUri to null is the only way back to the
            // camera.
            if (previewUri.value != null) {
                // 显示媒体预览
                BackHandler { previewUri.value = null }
                // The BackHandler above makes back in preview mode discard the capture and return
                // to the camera instead of leaving. Retake does the same. Send passes the current
                // URI out before dismissing.
                MediaPreviewScreen(
                    uri = previewUri.value!!,
                    isVideo = isVideo.value,
                    onRetake = { previewUri.value = null },
                    onSend = {
                        onMediaCaptured(previewUri.value!!)
                        onDismiss()
                    },
                    onDismiss = onDismiss,
                    sharedTransitionScope = this@SharedTransitionLayout
                )
            } else {
                // 显示相机预览
                BackHandler { onDismiss() }
                // 相机预览
                AndroidView(
                    factory = { ctx ->
                        PreviewView(ctx).apply {
                            // COMPATIBLE renders through a TextureView, which lets the preview sit
                            // under other Compose content. FILL_START fills the view, cropping the
                            // excess and anchoring the image at the top-start corner.
                            implementationMode = PreviewView.ImplementationMode.COMPATIBLE
                            scaleType = PreviewView.ScaleType.FILL_START
                            // Saved here because the camera switch button needs this view to
                            // rebind the use cases.
                            previewView.value = this

                            // getInstance returns a future. The listener runs on the main thread
                            // once the provider is ready, and only then are use cases bound. The
                            // factory runs once per view creation, so this first bind happens once
                            // per view.
                            val cp = ProcessCameraProvider.getInstance(ctx)
                            cp.addListener({
                                // Storing the provider lets the switch button rebind later. Until
                                // this listener has run, cameraProvider is null and a tap on the
                                // switch button only toggles the flag.
                                cameraProvider.value = cp.get()
                                cameraProvider.value?.let { provider ->
                                    bindCameraUseCases(
                                        ctx, provider, this, lifecycleOwner, viewModel,
                                        onImageCaptureReady = { viewModel.setImageCapture(it) },
                                        onVideoCaptureReady = { viewModel.setVideoCapture(it) }
                                    )
                                }
                            }, ContextCompat.getMainExecutor(ctx))
                        }
                    },
                    modifier = Modifier.fillMaxSize()
                )

                // 相机切换按钮
                IconButton(
                    onClick = {
                        viewModel.toggleCamera()
                        // 重新绑定相机用例
                        cameraProvider.value?.let { provider ->
                            previewView.value?.let { view ->
                                bindCameraUseCases(
                                    context, provider, view, lifecycleOwner, viewModel,
                                    onImageCaptureReady = { viewModel.setImageCapture(it) },
                                    onVideoCaptureReady = { viewModel.setVideoCapture(it) }
                                )
                            }
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(16.dp)
                        .size(48.dp)
                        .background(Color.Black.copy(alpha = 0.3f), CircleShape)
                ) {
                    // In the onClick above, toggleCamera runs before the rebind because
                    // bindCameraUseCases reads viewModel.isFrontCamera to choose the lens.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_back_camera),
                    contentDescription = "切换摄像头",
                    tint = Color.White
                    )
                }

                // 关闭按钮（左下）
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 16.dp, bottom = 32.dp)
                        .size(48.dp)
                        .background(Color.Black.copy(alpha = 0.3f), CircleShape)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "关闭",
                        tint = Color.White
                    )
                }

                // 相册按钮（右下）
                IconButton(
                    onClick = onOpenGallery,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 16.dp, bottom = 32.dp)
                        .size(48.dp)
                        .background(Color.Black.copy(alpha = 0.3f), CircleShape)
                ) {
                    // The gallery button only calls onOpenGallery. Choosing media is up to the
                    // caller.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_gallery),
                        contentDescription = "相册",
                        tint = Color.White
                    )
                }

                // 拍照/录制按钮（底部中央）
                CaptureButton(
                    onSingleClick = { viewModel.takePhoto() },
                    onLongPressStart = { viewModel.startRecording() },
                    onLongPressEnd = { viewModel.stopRecording() },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .sharedElementWithCallerManagedVisibility(
                            sharedContentState = rememberSharedContentState(key = "camera_btn"),
                            visible = previewUri.value == null
                        )
                        .padding(bottom = 32.dp)
                )
            }
        }
    }

}

/**
 * Chooses a lens from isFrontCamera and falls back to the other lens when the chosen one is
 * missing. It builds preview, still capture and FHD video use cases, replaces any earlier binding
 * with them, and gives the new capture objects to the view model. It serves both the first bind
 * and every camera switch.
 */
private fun bindCameraUseCases(
    context: android.content.Context,
    cameraProvider: ProcessCameraProvider,
    previewView: PreviewView,
    lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    viewModel: CameraViewModel,
    onImageCaptureReady: (ImageCapture) -> Unit,
    onVideoCaptureReady: (VideoCapture<Recorder>) -> Unit
) {
    // 选择摄像头（当前设置的摄像头不可用时改用另一个）
    var cameraSelector = if (viewModel.isFrontCamera.value) {
        CameraSelector.DEFAULT_FRONT_CAMERA
    } else {
        CameraSelector.DEFAULT_BACK_CAMERA
    }

    // 检查摄像头是否可用
    if (!cameraProvider.hasCamera(cameraSelector)) {
        // Example: the front camera is requested on a device with only a back camera.
        // hasCamera(front) is false and hasCamera(back) is true, so the back camera is bound. The
        // view model's isFrontCamera stays true, because only the local selector changes.
        val fallbackSelector = if (cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA)
            CameraSelector.DEFAULT_BACK_CAMERA
        else
            CameraSelector.DEFAULT_FRONT_CAMERA
        if (!cameraProvider.hasCamera(fallbackSelector)) {
            // With neither lens present, it returns before unbindAll, so any earlier binding and
            // capture objects stay in place.
            return // 没有可用的摄像头
        }
        cameraSelector = fallbackSelector
    }

    // 预览用例
    val preview = Preview.Builder().build().also {
        // Connects preview frames to the PreviewView's surface.
        it.setSurfaceProvider(previewView.surfaceProvider)
    }

    // 图片捕获用例
    val imageCapture = ImageCapture.Builder()
        .setTargetRotation(previewView.display.rotation)
        .build()

    // 视频录制用例
    val recorder = Recorder.Builder()
        .setQualitySelector(QualitySelector.from(Quality.FHD))
        .build()
    // The Recorder asks for FHD quality, and VideoCapture wraps it as the use case that the view
    // model records through.
    val videoCapture = VideoCapture.withOutput(recorder)

    // unbindAll clears whatever the previous call bound, so switching lenses replaces the use
    // cases instead of adding a second set.
    try {
        // 解绑所有用例
        cameraProvider.unbindAll()
        // 绑定新的用例组合
        cameraProvider.bindToLifecycle(
            lifecycleOwner,
            cameraSelector,
            preview,
            imageCapture,
            videoCapture
        )
        // The capture objects reach the view model only after bindToLifecycle returns without
        // throwing, so takePhoto and recording always use a bound set.
        onImageCaptureReady(imageCapture)
        onVideoCaptureReady(videoCapture)
    } catch (e: Exception) {
        // A failed bind is only printed. Nothing reaches viewModel.error, no toast appears, and
        // the view model keeps the capture objects from the earlier bind, if there was one.
        e.printStackTrace()
    }
}

/**
 * 媒体预览界面
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun MediaPreviewScreen(
    uri: Uri,
    isVideo: Boolean,
    onRetake: () -> Unit,
    onSend: () -> Unit,
    onDismiss: () -> Unit,
    sharedTransitionScope: SharedTransitionScope,
    modifier: Modifier = Modifier
) {
    // Shows the captured media full screen on black, with a retake icon and a send icon along the
    // bottom.
    val context = LocalContext.current
    // 视频播放器
    val player = remember {
        // For video, an ExoPlayer is built, loaded with the URI, prepared and set to start as soon
        // as it is ready. For an image no player is created.
        if (isVideo) {
            ExoPlayer.Builder(context).build().apply {
                setMediaItem(MediaItem.fromUri(uri))
                prepare()
                playWhenReady = true
            }
        } else null
    }

    // Releases the player when the preview leaves composition, for example on retake or dismiss.
    // For images the player is null and nothing is released.
    DisposableEffect(player) {
        onDispose {
            player?.release()
        }
    }

    Box(modifier = modifier.fillMaxSize().background(Color.Black)) {
        // 媒体内容
        if (isVideo && player != null) {
            // PlayerView shows playback controls, and RESIZE_MODE_ZOOM fills the screen by
            // cropping, matching the Crop scale used for images.
            AndroidView(
                factory = { ctx ->
                    PlayerView(ctx).apply {
                        this.player = player
                        useController = true
                        resizeMode = androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    }
                },
                modifier = Modifier.fillMaxSize()
            )
        } else {
            // 图片预览
            AsyncImage(
                model = uri,
                contentDescription = "预览",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

        // 底部按钮栏：重拍 ←→ 发送
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(32.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ){
                // Both icons share the "camera_btn" key with the capture button in CameraScreen
                // and are marked not visible for the shared-element transition.
                with(sharedTransitionScope) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_revoke_icon),
                        contentDescription = "返回",
                        modifier = Modifier
                            .size(60.dp)
                            .clickable(onClick = onRetake)
                            .sharedElementWithCallerManagedVisibility(
                                sharedContentState = rememberSharedContentState(key = "camera_btn"),
                                visible = false
                            )
                            .clip(CircleShape)
                            .background(Color.White,CircleShape)
                            .padding(12.dp),
                        tint = Color.Black.copy(alpha = 0.6f)
                    )
                }


            // 右侧：发送按钮
            Spacer(modifier = Modifier.width(24.dp))

                // Send calls onSend, which in CameraScreen forwards the URI and then closes the
                // screen.
                with(sharedTransitionScope) {
                    Icon(
                        imageVector = Icons.Default.Check,
                        contentDescription = "发送",
                        modifier = Modifier
                            .size(60.dp)
                            .clickable(onClick = onSend)
                            .sharedElementWithCallerManagedVisibility(
                                sharedContentState = rememberSharedContentState(key = "camera_btn"),
                                visible = false
                            )
                            .clip(CircleShape)
                            .background(Color.White,CircleShape)
                            .padding(12.dp),
                        tint = Color.Green
                    )
                }

        }
    }
}

/**
 * 拍照/录制按钮
 */
@Composable
fun CaptureButton(
    onSingleClick: () -> Unit,
    onLongPressStart: () -> Unit,
    onLongPressEnd: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Drives the recording look of the button, and tells the touch handler whether a release must
    // stop a recording.
    val isLongPressing = remember { mutableStateOf(false) }
    Box(
        modifier = modifier
            .size(80.dp)
            .pointerInput(Unit) {
                // Reset at every press, this flag lets onPress tell a tap from a long press once
                // the finger lifts.
                var longPressFired = false
                // onPress waits in awaitRelease until the finger lifts. Example: a quick tap never
                // triggers onLongPress, the flag stays false, and onSingleClick calls takePhoto.
                // Holding past the long-press timeout sets the flag and starts recording, so the
                // later release takes no photo.
                detectTapGestures(
                    onPress = {
                        longPressFired = false
                        awaitRelease()
                        if (!longPressFired) {
                            onSingleClick()
                        }
                    },
                    onLongPress = {
                        longPressFired = true
                        isLongPressing.value = true
                        onLongPressStart()
                    },
                    onTap = { }
                )
            }
            .onTouch { event ->
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    // detectTapGestures has no callback for the end of a long press, so the raw UP
                    // or CANCEL event stops the recording here. The isLongPressing check keeps a
                    // plain tap's release from calling onLongPressEnd.
                    if (isLongPressing.value) {
                        isLongPressing.value = false
                        onLongPressEnd()
                    }
                }
                // The onTouch modifier discards this return value, so it does not affect how
                // events are delivered.
                false
            }
    ) {
        // 按钮背景动画
        val buttonColor by animateColorAsState(
            targetValue = if (isLongPressing.value)
                MaterialTheme.colorScheme.error else Color.White,
            animationSpec = tween(150),
            label = "buttonColor"
        )

        // While recording, the ring shrinks from 80 to 72 dp right away. Its color moves from
        // white to the theme error color over 150 ms.
        Box(
            modifier = Modifier
                .size(if (isLongPressing.value) 72.dp else 80.dp)
                .clip(CircleShape)
                .background(buttonColor.copy(alpha = 0.3f))
                .border(4.dp, buttonColor, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The red dot appears only while a long press is recording.
            if (isLongPressing.value) {
                // 录制中显示录制指示
                Text("●", color = MaterialTheme.colorScheme.error, fontSize = 24.sp)
            }
        }
    }
}

/**
 * 扩展函数：作为触摸事件的简单封装
 */
@Composable
fun Modifier.onTouch(onTouch: (MotionEvent) -> Boolean): Modifier = composed {
    // Reads every pointer event in the main pass without consuming it, so it runs next to the tap
    // detector on the same element. Events with no platform MotionEvent are skipped. The loop ends
    // only when the pointerInput coroutine is cancelled.
    pointerInput(Unit) {
        // 将每个指针事件对应的原始 MotionEvent 交给回调
        awaitPointerEventScope {
            while (true) {
                val event = awaitPointerEvent()
                event.motionEvent?.let { onTouch(it) }
            }
        }
    }
}

/**
 * Each of these three values holds a fixed 28 dp white icon as composable content for an icon
 * slot.
 */
private val backIconLambda: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, "返回", Modifier.size(28.dp), tint = Color.White)
}

private val flipCameraIconLambda: @Composable () -> Unit = {
    Icon(painterResource(id = R.drawable.ic_camera_flip), "翻转摄像头", Modifier.size(28.dp), tint = Color.White)
}

private val albumIconLambda: @Composable () -> Unit = {
    Icon(painterResource(id = R.drawable.ic_photo_album_solid), "从相册选择", Modifier.size(28.dp), tint = Color.White)
}
