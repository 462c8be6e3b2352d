/*
 * Provides one reusable RowScope label lambda for the group-creation button.
 */
package com.taltavel.lingwei.ui.screens.group_create

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Its text colour comes from MaterialTheme.colorScheme.onPrimary, resolved each time it is
 * composed.
 */
val createGroupButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "创建群聊",
        color = MaterialTheme.colorScheme.onPrimary,
    )
}
