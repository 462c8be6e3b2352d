/*
 * Lets the user pick one image or video and passes its Uri to onMediaSelected, while the caller
 * draws the button through the context slot, which receives the click handler. A cancelled pick
 * returns null, and then nothing is called.
 */
package com.taltavel.lingwei.ui.components

import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 媒体选择器组件
 * 根据Android版本自动选择系统相册选择器或SAF
 * Android 14 (API 34)+: 使用PickVisualMedia (系统相册)
 * Android 13及以下: 使用OpenDocument (SAF)
 */
@Composable
fun MediaPickerButton(
    onMediaSelected: (Uri) -> Unit,
    modifier: Modifier = Modifier,
    buttonText: String = "选择图片或视频",
    enabled: Boolean = true,
    context: @Composable (onClick: () -> Unit) -> Unit
) {
    // Read during composition; API 34 and above use the photo picker, so for example SDK 33 falls
    // back to the document picker.
    val sdkVersion = Build.VERSION.SDK_INT
    
    // SAF 文档选择器（Android 13及以下）
    val safLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument()
    ) { uri: Uri? ->
        uri?.let { onMediaSelected(it) }
    }
    
    // 系统相册选择器（Android 14+）
    val photoPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia()
    ) { uri: Uri? ->
        uri?.let { onMediaSelected(it) }
    }
    
    // Both launchers are registered on every device and only the launch branches, so the same
    // launchers are remembered whatever the version.
    val onClick: () -> Unit = {
        if (sdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14+: 使用系统相册选择器
            photoPickerLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
            )
        } else {
            // Android 13及以下: 使用 SAF
            safLauncher.launch(arrayOf("image/*", "video/*"))
        }
    }
    
    // Nothing is drawn here; the caller renders its own control and wires this onClick to it.
    context(onClick)
}

/**
 * 文件媒体选择器组件
 * 始终使用SAF选择器
 */
@Composable
fun FileMediaPickerButton(
    onMediaSelected: (Uri) -> Unit,
    modifier: Modifier = Modifier,
    context: @Composable (onClick: () -> Unit) -> Unit
) {
    // SAF 文档选择器
    val safLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { onMediaSelected(it) }
    }
    
    val onClick: () -> Unit = {
        safLauncher.launch("*/*")
    }
    
    context(onClick)
}
