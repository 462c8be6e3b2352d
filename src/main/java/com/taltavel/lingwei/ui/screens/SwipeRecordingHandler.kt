/*
 * Turns press-and-hold gestures into voice-recording events. Once microphone permission is
 * granted, each press reports START, then PROGRESS or CANCEL as the finger moves. On release it
 * submits SEND or CANCEL_SUCCESS. The handler loops over presses within one pointer scope, and
 * without permission a press only triggers the permission request.
 */
package com.taltavel.lingwei.ui.screens

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.verticalDrag
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.core.content.ContextCompat

import com.taltavel.lingwei.viewmodel.RecordingMode

import java.util.concurrent.CancellationException

internal class SwipeRecordingHandler(
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<String, Boolean>,
    private val onUpload: (RecordingMode) -> Unit,
    private val onSubmit: (RecordingMode) -> Unit,
    private val minDistancePx: Float,

) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            while (true) {
                val down = awaitFirstDown()

                // A press that asks for permission starts no recording, so the user must press
                // again after granting it.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    launcher.launch(Manifest.permission.RECORD_AUDIO)
                    continue
                }
                val startY = down.position.y
                onUpload(RecordingMode.START)

                var currentMode = RecordingMode.PROGRESS
                try {
                    verticalDrag(down.id) { change: PointerInputChange ->
                        // Dragging upwards past the threshold switches to cancel mode
                        val dragDistance = change.position.y - startY
                        // The mode is recomputed on every move, so sliding back below the
                        // threshold resumes PROGRESS. For example, with minDistancePx 100 and a
                        // start at y=500, a move to y=390 gives -110, which selects CANCEL.
                        currentMode = if (dragDistance <= -minDistancePx) {
                            RecordingMode.CANCEL
                        } else {
                            RecordingMode.PROGRESS
                        }
                        onUpload.invoke(currentMode)
                    }
                } catch (e: CancellationException) {
                    // If the drag coroutine is cancelled, the recording ends as canceled instead
                    // of being sent.
                    currentMode = RecordingMode.CANCEL
                }
                onSubmit.invoke(if (currentMode == RecordingMode.PROGRESS) RecordingMode.SEND else RecordingMode.CANCEL_SUCCESS)
            }
        }
    }
}
