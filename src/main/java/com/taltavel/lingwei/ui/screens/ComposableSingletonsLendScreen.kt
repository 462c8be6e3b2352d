/*
 * Supplies the confirm-and-lend button label as one row-scoped lambda instance shared across
 * compositions.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object LendScreenSingletons {
    val confirmLendLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "确认并出借"
        )
    }
}
