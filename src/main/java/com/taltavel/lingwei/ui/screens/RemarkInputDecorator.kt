/*
 * Wraps a text field in a full-width box with its content vertically centred at the start. While
 * the shared TextFieldState holds no text, it shows a dimmed fixed greeting as a hint.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@OptIn(ExperimentalFoundationApi::class)
class RemarkInputDecorator(
    private val state: TextFieldState
) : TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        Box(modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            // Reading state.text here ties the hint to the field's contents, so typing or clearing
            // recomposes this decoration and toggles the hint.
            if (state.text.isEmpty()) {
                Text(
                    text = "恭喜发财，大吉大利",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                )
            }
            // The editor is composed after the hint, so in the Box it is drawn over the hint
            // rather than beside it.
            innerTextField()
        }
    }
}
