/*
 * Holds one shared composable label drawing bold white 16sp text, stored once in an object so
 * every caller gets the same lambda instance.
 */
package com.taltavel.lingwei.ui.screens.user_friendship

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * UserFriendshipScreen.kt 中不捕获任何值的 @Composable lambda，提取为单例复用。
 */
internal object UserFriendshipScreenSingletons {

    /**
     * The RowScope receiver fits any RowScope.() -> Unit content slot, and the lambda reads no
     * outer state.
     */
    val buyFriendshipValueLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "购买交友值",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }

}
