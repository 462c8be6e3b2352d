package com.taltavel.lingwei.ui.screens.conversation

import androidx.compose.ui.graphics.Color

/**
 * The same colour a little darker: red, green and blue scaled by (1 - factor), alpha kept.
 * factor 0.01f gives the faint tint of a pinned conversation row.
 */
fun darken(color: Color, factor: Float): Color {
    val scale = (1f - factor).coerceIn(0f, 1f)
    return Color(
        red = color.red * scale,
        green = color.green * scale,
        blue = color.blue * scale,
        alpha = color.alpha
    )
}
