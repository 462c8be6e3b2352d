package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * One shared RowScope lambda; it captures no state, so it is never rebuilt.
 */
object OpenFileScreenSingletons {
    // Start of unique composable lambda instances

    internal val openWithOtherAppLabel: @Composable RowScope.() -> Unit = {
        Text("\u7528\u5176\u4ed6\u5e94\u7528\u6253\u5f00")
    }
    // End of unique composable lambda instances
}
