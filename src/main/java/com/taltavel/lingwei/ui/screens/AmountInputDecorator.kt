/*
 * Decorates an amount text field so its text sits right-aligned in a weighted Box, with a dimmed
 * currency placeholder behind it while the shared TextFieldState is empty.
 */
package com.taltavel.lingwei.ui.screens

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

class AmountInputDecorator(
    private val rowScope: RowScope,
    private val state: TextFieldState
) : TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        // Modifier.weight exists only in RowScope, so the decorator uses the caller's row scope
        // and must be built for a field placed inside that Row.
        with(rowScope) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterEnd
            ) {
                if (state.text.isEmpty()) {
                    Text(
                        text = "￥0.00",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        textAlign = TextAlign.End
                    )
                }
                innerTextField()
            }
        }
    }
}
