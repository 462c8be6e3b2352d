/*
 * Keeps one composable lambda, built once and reused, that draws fixed label text inside a
 * Row-scoped content slot.
 */
package com.taltavel.lingwei.ui.screens.agent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsAgentSetupScreenKt {
    internal val submitButtonLabel : @Composable RowScope.() -> Unit = @Composable {
        Text(text = "提交")
    }
}
