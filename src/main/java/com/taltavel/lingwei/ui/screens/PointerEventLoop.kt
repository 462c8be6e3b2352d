package com.taltavel.lingwei.ui.screens

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal class PointerEventLoop(
    private val onTouch: (android.view.MotionEvent) -> Boolean
) {
    // Reports an ACTION_UP as soon as any pointer of an event is no longer pressed.
    val block: suspend AwaitPointerEventScope.() -> Unit = {
        while (true) {
            val event = awaitPointerEvent()
            if (event.changes.any { it.previousPressed && !it.pressed }) {
                // The synthetic event has zero times and coordinates, so handlers can rely only on
                // its action.
                onTouch(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0f, 0f, 0))
            }
        }
    }
}
