/*
 * Gives a text field in a Row a box weighted 1 and aligned to the centre end. A dimmed ￥0.00 hint
 * shows only while the shared TextFieldState holds no text.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

@OptIn(ExperimentalFoundationApi::class)
class TotalAmountDecorator(
    private val rowScope: RowScope,
    private val state: TextFieldState
) : TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        // The weight comes from the RowScope passed at construction, so this decorator only fits a
        // field placed directly in that Row.
        Box(modifier = with(rowScope) { Modifier.weight(1f) },
            contentAlignment = Alignment.CenterEnd) {
            if (state.text.isEmpty()) {
                Text(text = "￥0.00", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    textAlign = TextAlign.End)
            }

            // Composed after the hint, the editable text is drawn on top of it within the same
            // Box.
            innerTextField()
        }
    }
}
