/*
 * Holds the four colors a coupon is drawn with, with defaults, plus two factory presets that each
 * build a new instance.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.ui.graphics.Color

data class CouponStyle(
    val bgColor: Color = Color(4278278043L),
    val buttonColor: Color = Color(4278430196L),
    val textColor: Color = Color.White,
    val priceColor: Color = Color(4283417591L)
) {
    companion object {

        fun onDefault(): CouponStyle {
            return CouponStyle()
        }

        /**
         * Overrides all four colors, so none of the constructor defaults apply here.
         */
        fun onPoints(): CouponStyle {
            return CouponStyle(bgColor = Color(0xFFE65100), buttonColor = Color(0xFFFF9800), textColor = Color.White, priceColor = Color(0xFFFFB74D))
        }
    }
}
