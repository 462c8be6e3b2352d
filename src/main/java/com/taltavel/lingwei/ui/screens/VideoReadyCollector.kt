/*
 * Copies each emitted readiness value into the shared video-ready state.
 */
package com.taltavel.lingwei.ui.screens

private class VideoReadyCollector(
    private val isVideoReady: androidx.compose.runtime.MutableState<Boolean>
) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) { isVideoReady.value = value }
}
