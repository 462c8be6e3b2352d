/*
 * A hold-to-talk bar for voice messages. Pressing starts recording, or asks for the microphone
 * permission if it is missing. Dragging upward past a threshold switches into a cancel zone, and
 * releasing either cancels or sends. Raw MotionEvents arrive through pointerInteropFilter. Three
 * remembered states (start Y, recording flag, cancel-zone flag) are written by the touch handler
 * and read when drawing, which recolours the bar and swaps its label. onChangeMode gets the
 * cancel-zone flag on each press and each time the flag flips during a drag.
 */
package com.taltavel.lingwei.ui.screens.chat

import android.content.pm.PackageManager
import android.view.MotionEvent
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.taltavel.lingwei.utils.Logger

/**
 * 语音消息输入区域（独立组件）
 */
@Composable
fun VoiceMessageInputField(
    onChangeMode: (Boolean) -> Unit,
    onStartRecording: () -> Unit,
    onCancelRecording: () -> Unit,
    onSendRecording: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val density = LocalDensity.current

    // 上滑超过该距离进入取消区域
    val threshold = with(density) { 80.dp.toPx() }
    // Holds the raw screen Y of the press, so the drag distance is measured on screen and not
    // relative to the bar itself.
    val touchY = remember { mutableStateOf(0f) }
    val isRecording = remember { mutableStateOf(false) }
    val isCancelZone = remember { mutableStateOf(false) }

    // The result callback only reacts to a denial; granting the permission does not start
    // recording here.
    val permLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (!granted) {
            Toast.makeText(context, "需要麦克风权限", Toast.LENGTH_SHORT).show()
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(
                if (isCancelZone.value) MaterialTheme.colorScheme.errorContainer
                else MaterialTheme.colorScheme.surfaceVariant,
                RoundedCornerShape(4.dp)
            )
            .pointerInteropFilter { event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        Logger.d("VoiceInput", "ACTION_DOWN at y=${event.y}")
                        // Stores rawY even though the log line above prints the local y, because
                        // the move handler compares against rawY.
                        touchY.value = event.rawY
                        if (ContextCompat.checkSelfPermission(
                                context,
                                android.Manifest.permission.RECORD_AUDIO
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            onStartRecording()
                        } else {
                            permLauncher.launch(android.Manifest.permission.RECORD_AUDIO)
                        }
                        // Every press starts from the normal zone, and onChangeMode reports false
                        // so the caller resets its mode too.
                        isRecording.value = true
                        isCancelZone.value = false
                        onChangeMode(isCancelZone.value)
                        true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (isRecording.value) {
                            // Screen Y grows downward, so an upward drag makes deltaY negative.
                            // For example, if 80dp is 220px, pressing at rawY 1500 and moving to
                            // 1270 gives deltaY -230, which is below -220, so the cancel zone is
                            // entered.
                            val deltaY = event.rawY - touchY.value
                            val newCancelZone = deltaY < -threshold
                            // The callback and the log fire only when the zone actually flips, not
                            // on every move event.
                            if (newCancelZone != isCancelZone.value) {
                                isCancelZone.value = newCancelZone
                                onChangeMode(isCancelZone.value)
                                Logger.d("VoiceInput", "Cancel zone changed: ${isCancelZone.value} (deltaY=$deltaY, threshold=${-threshold})")
                            }
                        }
                        // Returns true even when not recording, so this element keeps receiving
                        // the rest of the gesture.
                        true
                    }
                    // A cancelled gesture is handled like a lift: it sends unless the finger was
                    // in the cancel zone.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (isRecording.value) {
                            Logger.d("VoiceInput", "ACTION_UP/CANCEL, isCancelZone=${isCancelZone.value}")
                            if (isCancelZone.value) {
                                onCancelRecording()
                            } else {
                                onSendRecording()
                            }
                            // Resets to idle; onChangeMode is not called here, so the caller keeps
                            // the last reported mode.
                            isRecording.value = false
                            isCancelZone.value = false
                        }
                        true
                    }
                    else -> false
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // The label has three cases: idle, cancel zone while recording, or recording outside the
        // cancel zone.
        Text(
            text = when {
                !isRecording.value -> "按住说话"
                isCancelZone.value -> "松开手指取消"
                else -> "松开手指发送"
            },
            color = if (isCancelZone.value) MaterialTheme.colorScheme.onErrorContainer
            else MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.Medium
        )
    }
}
