/*
 * Provides a fixed title text and a save label for a row slot as reusable lambda values.
 */
package com.taltavel.lingwei.ui.screens.group_name

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletons {
    val title: @Composable () -> Unit = { Text("设置群名称") }

    /**
     * The primary color comes from the current theme when this is composed.
     */
    val saveLabel: @Composable RowScope.() -> Unit =
        { Text(text = "保存", color = MaterialTheme.colorScheme.primary) }
}
