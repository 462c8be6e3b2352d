/*
 * Groups setting rows in a full-width column on the surface color, inset 16dp on both sides and
 * stacked from the top.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * One group of setting rows: a full-width surface block, rows stacked from the top.
 */
@Composable
fun TList(
    content: @Composable ColumnScope.() -> Unit,
) {
    // The background is set before the padding, so the surface color spans the full width while
    // the rows are inset 16dp horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}
