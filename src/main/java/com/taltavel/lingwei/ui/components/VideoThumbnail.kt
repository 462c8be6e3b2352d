package com.taltavel.lingwei.ui.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.decode.VideoFrameDecoder
import coil.request.ImageRequest
import coil.request.videoFrameMillis

/**
 * The first frame of a local video, cropped to fill; black while it loads or when there is none.
 */
@Composable
fun VideoThumbnail(
    videoUri: Uri?,
    modifier: Modifier = Modifier
) {
    VideoFrame(videoUri, modifier)
}

/**
 * The first frame of a video at a url.
 */
@Composable
fun VideoThumbnail(
    videoUrl: String,
    modifier: Modifier = Modifier
) {
    VideoFrame(videoUrl, modifier)
}

@Composable
private fun VideoFrame(data: Any?, modifier: Modifier) {
    val context = LocalContext.current
    val request = remember(data) {
        ImageRequest.Builder(context)
            .data(data)
            .decoderFactory(VideoFrameDecoder.Factory())
            .videoFrameMillis(0)
            .build()
    }
    AsyncImage(
        model = request,
        contentDescription = "视频缩略图",
        modifier = modifier.background(Color.Black),
        contentScale = ContentScale.Crop
    )
}
