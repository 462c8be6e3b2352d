/*
 * Provides a single reusable RowScope label for the group management confirm button.
 */
package com.taltavel.lingwei.ui.screens.group_manage

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val confirmButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = "确认")
}
