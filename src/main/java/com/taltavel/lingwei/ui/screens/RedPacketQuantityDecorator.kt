/*
 * Decorates a count text field as a full-width Row: an end-aligned Box holds the input, plus a
 * dimmed placeholder while the TextFieldState is empty, and a fixed unit label follows on the
 * right.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

class RedPacketQuantityDecorator(
    private val state: TextFieldState
) : TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the Box all the width left after the unit label is measured, which
            // keeps the label pinned at the right edge.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterEnd
            ) {
                // Reading state.text here lets recomposition hide the placeholder once any
                // character is typed.
                if (state.text.isEmpty()) {
                    Text(
                        text = "红包个数",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        textAlign = TextAlign.End
                    )
                }
                innerTextField()
            }
            Text(text = "个")
        }
    }
}
