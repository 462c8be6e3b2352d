/*
 * Builds a centered error screen: an icon on top, the message text below it, and a retry button at
 * the bottom only when a callback is supplied. The caller's modifier is extended with fillMaxSize.
 * The same textColor colors the message and also tints the default icon.
 */
package com.taltavel.lingwei.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * 错误提示组件
 * 用于显示错误信息，支持显示错误图标、错误文本和重试按钮
 * 
 * @param message 要显示的错误消息
 * @param onRetry 可选的重试回调函数，如果提供则显示重试按钮
 * @param iconRes 可选的错误图标资源ID，默认显示警告图标
 * @param textColor 文本颜色，默认为错误颜色
 * @param modifier 外部容器修饰符
 */
@Composable
fun ErrorMessage(
    message: String,
    onRetry: (() -> Unit)? = null,
    @DrawableRes iconRes: Int? = null,
    textColor: Color = MaterialTheme.colorScheme.error,
    modifier: Modifier = Modifier
) {
    // Children are centered both vertically and horizontally, so the block stays in the middle
    // however many lines the message wraps to.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 错误图标
        if (iconRes != null) {
            // A caller-supplied drawable is drawn at its own intrinsic size with no tint, so
            // textColor does not change it.
            Image(
                painter = painterResource(iconRes),
                contentDescription = "Error icon",
                modifier = Modifier.padding(bottom = 16.dp)
            )
        } else {
            // The fallback warning vector is fixed at 48dp and tinted with textColor so it matches
            // the message color.
            Image(
                imageVector = Icons.Default.Warning,
                contentDescription = "Error icon",
                modifier = Modifier.padding(bottom = 16.dp).size(48.dp),
                colorFilter = ColorFilter.tint(textColor)
            )
        }

        // 错误消息
        Text(
            text = message,
            modifier = Modifier.padding(horizontal = 48.dp),
            color = textColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )

        // 重试按钮
        if (onRetry != null) {
            // The 24dp top padding and the 48dp side padding sit outside the button. The label is
            // fixed and cannot be set by the caller.
            Button(
                onClick = onRetry,
                modifier = Modifier.padding(top = 24.dp).padding(horizontal = 48.dp),
                content = { Text("重试") }
            )
        }
    }
}
