/*
 * Stores each emitted URI as the preview and marks the preview as not a video.
 */
package com.taltavel.lingwei.ui.screens

private class PhotoResultCollector(
    private val previewUri: androidx.compose.runtime.MutableState<android.net.Uri?>,
    private val isVideo: androidx.compose.runtime.MutableState<Boolean>
) : kotlinx.coroutines.flow.FlowCollector<android.net.Uri?> {
    /**
     * A null value clears the preview but still sets the flag to false.
     */
    override suspend fun emit(value: android.net.Uri?) { previewUri.value = value; isVideo.value = false }
}
