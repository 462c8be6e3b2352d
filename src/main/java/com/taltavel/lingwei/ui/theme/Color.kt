/*
 * Named colors for the app theme: an orange scale, light and dark background and surface colors,
 * on-primary colors, and a success green.
 */
package com.taltavel.lingwei.ui.theme

import androidx.compose.ui.graphics.Color

val Orange500 = Color(0xFFFF9800)
val Orange700 = Color(0xFFEF6C00)
val Orange300 = Color(0xFFFFCC80)

val BackgroundLight = Color(0xFFECECEC)
val BackgroundDark = Color(0xFF1E1E1E)
val SurfaceLight = Color(0xFFFFFFFF)
val SurfaceDark = Color(0xFF2B2B2B)

val OnPrimaryLight = Color(0xFFFFFFFF)
val OnPrimaryDark = Color.Black

val Success = Color(0xFF558B2F)
