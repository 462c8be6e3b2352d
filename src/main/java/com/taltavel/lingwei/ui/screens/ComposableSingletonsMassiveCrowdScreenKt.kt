package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Shared instance; bold weight is set here, not passed in by the caller.
 */
object MassiveCrowdScreenSingletons {
    // Start of unique composable lambda instances

    internal val `lambda$1146151250`: @Composable RowScope.() -> Unit = {
        Text("\u7acb\u5373\u5347\u7ea7", fontWeight = FontWeight.Bold)
    }
    // End of unique composable lambda instances
}
