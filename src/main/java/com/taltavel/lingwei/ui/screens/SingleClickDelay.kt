/*
 * Handles a press by waiting 200 ms, then calls onSingleClick only if no long press has been
 * flagged in the meantime.
 */
package com.taltavel.lingwei.ui.screens

private class SingleClickDelay(
    private val onSingleClick: () -> Unit,
    private val isLongPressing: androidx.compose.runtime.MutableState<Boolean>
) : suspend (androidx.compose.foundation.gestures.PressGestureScope, androidx.compose.ui.geometry.Offset) -> Unit {
    override suspend fun invoke(
        scope: androidx.compose.foundation.gestures.PressGestureScope,
        offset: androidx.compose.ui.geometry.Offset
    ) {
        kotlinx.coroutines.delay(200)
        // The state is read after the delay, so a long press that starts during the wait
        // suppresses the click.
        if (!isLongPressing.value) onSingleClick()
    }
}
