package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Single shared instance; the RowScope receiver limits it to row content slots.
 */
internal object LoanTransactionSingletons {
    // Start of unique composable lambda instances

    internal val `lambda$_1223558568`: @Composable RowScope.() -> Unit = {
        Text("\u540c\u610f\u5e76\u9886\u53d6")
    }
    // End of unique composable lambda instances
}
