/*
 * Builds a centered top app bar whose title is clipped to one line with an ellipsis, plus two back
 * controls for its navigation slot. UniversalTopBar draws no back button itself. It passes
 * onBackClick into the backActions lambda, so the caller supplies BackActions or BackNameActions
 * there to wire up the click.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun UniversalTopBar(
    title: String,
    onBackClick: () -> Unit = { },
    backActions: @Composable (onBackClick: () -> Unit) -> Unit = { },
    colors: TopAppBarColors = TopAppBarDefaults.centerAlignedTopAppBarColors(),
    actions: @Composable RowScope.() -> Unit = { },
) {
    CenterAlignedTopAppBar(
        title = {
            Text(
                title,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        },
        navigationIcon = { backActions(onBackClick) },
        actions = actions,
        colors = colors,
    )
}


@Composable
fun BackActions(
    onBackClick: () -> Unit,
) {
    IconButton(onClick = { onBackClick() }) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
    }
}

@Composable
fun BackNameActions(text: String, onBackClick: () -> Unit) {
    TextButton(onClick = onBackClick) {
        // Setting onSurface overrides the primary colour that TextButton gives its content by
        // default, so the label matches ordinary surface text.
        Text(text, color = MaterialTheme.colorScheme.onSurface)
    }
}
