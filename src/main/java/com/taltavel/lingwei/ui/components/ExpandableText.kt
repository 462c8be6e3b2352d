/*
 * Shows text clipped to a line limit with a trailing link that opens or closes it, driven by two
 * pieces of remembered state. The text layout callback sets isEllipsized, and the clicks on the
 * text or on the link flip expanded and report the new value to the caller.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/**
 * 可展开的文本组件
 * 当文本行数超过限制时，显示"... 展开"按钮，点击展开显示完整内容
 * 展开后显示"收起"按钮，点击再次收起
 */
@Composable
fun ExpandableText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = 3,
    style: TextStyle = MaterialTheme.typography.bodyMedium,
    expandColor: Color = MaterialTheme.colorScheme.primary,
    onExpandStateChange: (Boolean) -> Unit = {}
) {
    // Remembered without keys, so a new text value keeps the current expanded state.
    var expanded by remember { mutableStateOf(false) }
    // Set only from the layout callback. It reads false once expanded, because Visible overflow
    // adds no ellipsis.
    var isEllipsized by remember { mutableStateOf(false) }

    Column(modifier = modifier) {
        // With maxLines 3 and text that needs 5 lines, the collapsed layout has 3 lines and the
        // last one is ellipsized, so isEllipsized becomes true. The expanded layout has 5 lines
        // and no ellipsis, which is why clicks also check expanded.
        Text(
            text = text,
            modifier = Modifier.clickable(
                enabled = isEllipsized || expanded,
                onClick = {
                    if (isEllipsized || expanded) {
                        expanded = !expanded
                        // Called after the flip, so the caller receives the new state.
                        onExpandStateChange(expanded)
                    }
                }
            ),
            maxLines = if (expanded) Int.MAX_VALUE else maxLines,
            overflow = if (expanded) TextOverflow.Visible else TextOverflow.Ellipsis,
            onTextLayout = { textLayoutResult ->
                val lines = textLayoutResult.lineCount
                // 检查是否有行被省略
                val hasEllipsis = (0 until minOf(maxLines, lines)).any { i ->
                    textLayoutResult.isLineEllipsized(i)
                }
                isEllipsized = hasEllipsis
            },
            style = style
        )

        // The expand link needs a measured ellipsis. Until the first layout finishes, neither link
        // shows.
        if (!expanded && isEllipsized) {
            Text(
                text = "... 展开",
                modifier = Modifier.clickable(
                    onClick = {
                        expanded = true
                        onExpandStateChange(true)
                    }
                ),
                color = expandColor,
                style = style.copy(color = expandColor)
            )
        } else if (expanded) {
            // Depends only on expanded, so collapsing stays possible after isEllipsized turns
            // false.
            Text(
                text = "收起",
                modifier = Modifier.clickable(
                    onClick = {
                        expanded = false
                        onExpandStateChange(false)
                    }
                ),
                color = expandColor,
                style = style.copy(color = expandColor)
            )
        }
    }
}
