package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.taltavel.lingwei.di.LocalToastHost
import kotlinx.coroutines.delay

/**
 * Draws the current toast of LocalToastHost over the screen. A NORMAL toast goes away after its
 * duration and then calls its onDismiss; a LOADING toast stays until hideLoading().
 */
@Composable
fun ToastHost() {
    val toastHostState = LocalToastHost.current
    val toast = toastHostState.currentToast ?: return

    if (toast.type == ToastType.NORMAL) {
        LaunchedEffect(toast) {
            try {
                delay(toast.duration)
                // A newer toast may have replaced this one; only that one is left showing.
                if (toastHostState.currentToast === toast) toastHostState.dismiss()
            } finally {
                toast.onDismiss?.invoke()
            }
        }
    }

    Popup(
        alignment = Alignment.Center,
        properties = PopupProperties(focusable = false)
    ) {
        Row(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .background(Color.Black.copy(alpha = 0.75f), RoundedCornerShape(8.dp))
                .padding(horizontal = 20.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (toast.type == ToastType.LOADING) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
            }
            Text(text = toast.message, color = Color.White, fontSize = 14.sp)
        }
    }
}

/**
 * Shows message through LocalToastHost when this enters composition; onDismiss runs after the
 * toast has gone (duration ms later).
 */
@Composable
fun showAutoDismissToast(
    message: String,
    duration: Long = 2500L,
    onDismiss: () -> Unit = {}
) {
    val toastHostState = LocalToastHost.current
    LaunchedEffect(message) {
        toastHostState.show(message, duration, onDismiss)
    }
}

@Composable
fun showLoadingToast(message: String) {
    val toastHostState = LocalToastHost.current
    LaunchedEffect(message) {
        toastHostState.showLoading(message)
    }
}

@Composable
fun hideLoadingToast() {
    val toastHostState = LocalToastHost.current
    LaunchedEffect(Unit) {
        toastHostState.hideLoading()
    }
}
