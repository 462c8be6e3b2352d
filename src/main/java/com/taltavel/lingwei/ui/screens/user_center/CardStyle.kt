package com.taltavel.lingwei.ui.screens.user_center

import androidx.compose.ui.graphics.Color

/**
 * Private, so only this file can build styles. Each factory returns a new instance, and as a data
 * class two styles compare equal by their colours.
 */
data class CardStyle(
    val bgColor: Color,
    val color: Color
) {
    companion object {
        /** Orange background with white text */
        fun ordinary(): CardStyle {
            // The leading FF in each ARGB literal makes the background fully opaque.
            return CardStyle(bgColor = Color(0xFFFF9800), color = Color.White)
        }

        /** Light blue background with white text */
        fun special(): CardStyle {
            return CardStyle(bgColor = Color(0xFF03A9F4), color = Color.White)
        }

        /** Light gray background with black text */
        fun gray(): CardStyle {
            return CardStyle(bgColor = Color(0xFFCECECE), color = Color.Black)
        }

    }
}
