/*
 * Shows a local image that fills its modifier's bounds, cropped to fit, loaded asynchronously by
 * Coil either from a file path string or directly from a Uri.
 */
package com.taltavel.lingwei.ui.screens.chat

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

/**
 * 本地图片预览组件：使用 Coil 根据文件路径加载
 */
@Composable
fun LocalImagePreview(
    path: String,
    modifier: Modifier = Modifier,
) {
    val ctx = LocalContext.current
    // The request is rebuilt on each recomposition; crossfade fades the image in once Coil
    // finishes loading the path.
    val request = ImageRequest.Builder(ctx)
        .data(path)
        .crossfade(true)
        .build()
    Image(
        painter = rememberAsyncImagePainter(request),
        contentDescription = "Local image preview",
        modifier = modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
    )
}

/**
 * 直接使用 Uri 加载本地图片
 */
@Composable
fun LocalImagePreviewFromUri(
    uri: Uri,
    modifier: Modifier = Modifier,
) {
    // The Uri goes straight to Coil without an explicit request, so no crossfade is set here.
    Image(
        painter = rememberAsyncImagePainter(uri),
        contentDescription = "Local image preview",
        modifier = modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
    )
}
