/*
 * Holds Compose content lambdas for the chat message screen as fields of one object, so callers
 * pass the same lambda instances across recompositions. Most take no input. The last two take an
 * activity result launcher and build a PlusFunctionItem whose click starts that launcher.
 */
package com.taltavel.lingwei.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.R

/**
 * ChatMessageScreen 中使用的 composable lambda 单例。
 * 静态 lambda 仅创建一次，避免每次重组重新创建。
 */
internal object ChatMessageScreenSingletons {

    val moreIcon: @Composable () -> Unit = {
        Icon(Icons.Default.MoreVert, "更多")
    }

    val messageText: @Composable () -> Unit = {
        Text("消息")
    }

    val closeIcon1: @Composable () -> Unit = {
        Icon(Icons.Default.Close, "Close video", tint = Color.White)
    }

    val closeIcon2: @Composable () -> Unit = {
        Icon(Icons.Default.Close, "Close video", tint = Color.White)
    }

    /**
     * The LazyItemScope receiver lets this be passed directly as lazy list item content. The text
     * uses onSurfaceVariant at 60% alpha.
     */
    val noMoreMembersText: @Composable LazyItemScope.() -> Unit = {
        Text(
            "没有更多成员了",
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }

    val photoItem: @Composable (ManagedActivityResultLauncher<String, Uri?>) -> Unit =
        { mediaPickerLauncher ->
            PlusFunctionItem(
                onClick = remember(mediaPickerLauncher) {
                    { mediaPickerLauncher.launch("image/* video/*") }
                }
            )
        }

    /**
     * The suppression covers the snake_case local name ic_file_solid below.
     */
    @Suppress("LocalVariableName")
    val fileItem: @Composable (ManagedActivityResultLauncher<String, Uri?>) -> Unit =
        { mediaPickerLauncher ->
            val ic_file_solid = R.drawable.ic_file_solid
            PlusFunctionItem(
                title = "文件",
                resId = ic_file_solid,
                onClick = remember(mediaPickerLauncher) {
                    { mediaPickerLauncher.launch("*/*") }
                }
            )
        }
}
