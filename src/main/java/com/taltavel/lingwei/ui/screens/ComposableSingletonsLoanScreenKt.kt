package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Capture-free lambdas kept as single shared instances across recompositions.
 */
internal object LoanScreenSingletons {
    // Start of unique composable lambda instances

    internal val `lambda$_1247700866`: @Composable RowScope.() -> Unit = {
        Text("\u51fa\u501f")
    }

    /**
     * Emits no UI when invoked.
     */
    internal val `lambda$_1238039147`: @Composable () -> Unit = {
    }
    // End of unique composable lambda instances
}
