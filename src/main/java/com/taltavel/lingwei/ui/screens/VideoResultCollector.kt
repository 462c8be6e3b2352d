/*
 * Stores each emitted URI as the preview and marks the preview as a video.
 */
package com.taltavel.lingwei.ui.screens

private class VideoResultCollector(
    private val previewUri: androidx.compose.runtime.MutableState<android.net.Uri?>,
    private val isVideo: androidx.compose.runtime.MutableState<Boolean>
) : kotlinx.coroutines.flow.FlowCollector<android.net.Uri?> {
    /**
     * Unlike the photo collector, this sets the video flag to true even when the value is null.
     */
    override suspend fun emit(value: android.net.Uri?) { previewUri.value = value; isVideo.value = true }
}
