/*
 * Runs the PointerEventLoop block inside a pointer-event scope, so onTouch gets a synthetic
 * ACTION_UP each time a pointer is released.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class PointerTouchHandler(
    private val onTouch: (android.view.MotionEvent) -> Boolean
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope(PointerEventLoop(onTouch).block)
    }
}
