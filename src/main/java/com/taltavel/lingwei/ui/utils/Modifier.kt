/*
 * Adds a modifier that draws a horizontal line along the bottom edge of a composable, behind its
 * content.
 */
package com.taltavel.lingwei.ui.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.bottomBorder(
    width: Dp = 1.dp,
    color: Color = Color.Black
): Modifier = this.drawBehind {
    val strokeWidth = width.toPx()
    // Raising the line by half the stroke keeps the whole stroke inside the bounds; at density 2,
    // a 1.dp width is 2px, so y is the height minus 1px.
    val y = size.height - strokeWidth / 2
    drawLine(
        color = color,
        start = Offset(0f, y),
        end = Offset(size.width, y),
        strokeWidth = strokeWidth
    )
}
