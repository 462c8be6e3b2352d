/*
 * Lays out caller content as a full-width wrapping grid of equal-width cells. BoxWithConstraints
 * reads the available width, and the cell width is worked out from it after subtracting the gaps
 * between cells. That width is handed to the content lambda, and FlowRow wraps the children after
 * maxItemsInEachRow, with the same spacing horizontally and vertically.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ImageWallGrid(
    modifier: Modifier = Modifier,
    maxItemsInEachRow: Int = 3,
    spacing: Dp = 16.dp,
    content: @Composable (itemWidth: Dp) -> Unit // 每个子项的宽度
) {
    // Example: with maxWidth 360dp, 3 items per row and 16dp spacing, each cell is (360 − 2×16) /
    // 3 ≈ 109.3dp, so three cells plus two gaps fill the row exactly.
    BoxWithConstraints(
        modifier = modifier.fillMaxWidth()
    ) {
        // 计算每个子项的宽度
        val itemWidth =
            (maxWidth - spacing * (maxItemsInEachRow - 1)) / maxItemsInEachRow

        // 宽度设置为外容器的最大宽度
        val containerWidth = maxWidth

        FlowRow(
            modifier = Modifier
                .width(containerWidth),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalArrangement = Arrangement.spacedBy(spacing),
            maxItemsInEachRow = maxItemsInEachRow // 设置每行最大项数
        ) {
            // FlowRow does not force children to itemWidth, so each child must apply it itself,
            // for example with Modifier.width.
            content(itemWidth)
            // 将每个子项的宽度传递给内容
        }
    }
}
