/*
 * Shows a spinning circular indicator centered in all the available space while data loads, with
 * an optional caption below it. The caller's modifier is extended with fillMaxSize, and both
 * colors default to theme values.
 */
package com.taltavel.lingwei.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * 全屏加载状态组件
 * 用于在数据加载时显示全屏加载指示器
 * 
 * @param message 可选的加载状态消息，默认为"加载中..."
 * @param modifier 外部容器修饰符
 * @param indicatorColor 加载指示器颜色，默认使用主题色
 * @param textColor 加载文本颜色，默认使用主题色
 */
@Composable
fun FullScreenLoading(
    message: String = "加载中...",
    modifier: Modifier = Modifier,
    indicatorColor: Color = MaterialTheme.colorScheme.primary,
    textColor: Color = MaterialTheme.colorScheme.onSurfaceVariant
) {
    // Centering on both axes keeps the spinner, or the spinner and caption together, in the middle
    // of the area it is given.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No progress value is passed, so the indicator spins indefinitely rather than showing a
        // fraction.
        CircularProgressIndicator(
            color = indicatorColor
        )
        
        // An empty string hides the caption and leaves the spinner alone. The default "加载中..." is
        // non-empty, so the caption shows unless the caller clears it.
        if (message.isNotEmpty()) {
            Text(
                text = message,
                modifier = Modifier.padding(top = 16.dp),
                color = textColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
