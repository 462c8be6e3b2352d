/*
 * Decorates a search text field with a row holding a 24dp search icon, then a box that takes the
 * remaining width and holds the placeholder and the real input. It reads the same TextFieldState
 * that the field edits, so the placeholder follows the text as it changes.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class TextFieldSearchDecorator(private val searchText: TextFieldState) :
    TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable (() -> Unit)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                modifier = Modifier.size(24.dp),
                imageVector = Icons.Default.Search,
                contentDescription = "搜索"
            )
            Box(
                modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart
            ) {
                // The placeholder shows only while the field is empty. Reading searchText.text
                // here ties this check to text changes.
                if (searchText.text.isEmpty()) {
                    Text(
                        text = "搜索",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // Drawn after the placeholder, so both start at the top-start corner and the input
                // sits above the hint.
                innerTextField()
            }
        }
    }
}
