/*
 * Defines the app's Typography, overriding only bodyLarge as a normal-weight 16 sp default-font
 * style with 24 sp line height; other styles keep Material 3 defaults.
 */
package com.taltavel.lingwei.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val Typography = Typography(
    bodyLarge = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.5.sp
    )
    // 其他样式使用默认值
)
