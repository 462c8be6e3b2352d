/*
 * Maps each AssetType to a label and a colour; BALANCE has its own, and the other two types share
 * the else branch.
 */
@file:JvmName("AssetTypeKt")

package com.taltavel.lingwei.domain.model

import androidx.compose.ui.graphics.Color

fun AssetType.formatText() = when(this) {
    AssetType.BALANCE -> "余额"
    else -> "积分"
}

fun AssetType.formatColor() = when(this) {
    AssetType.BALANCE -> Color(0xFF4CAF50)
    else -> Color(0xFFE91E63)
}
