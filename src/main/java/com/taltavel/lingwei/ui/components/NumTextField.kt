/*
 * Draws an integer stepper, a pill-shaped row with a minus button, the field's text and a plus
 * button, all bound to the caller's TextFieldState. The field is disabled and read-only, so only
 * the two buttons change the number. Each button reads the current text, steps it by one within
 * minValue..maxValue and writes it back into the same state.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun NumTextField(
    state: TextFieldState,
    minValue: Int = Int.MIN_VALUE,
    maxValue: Int = Int.MAX_VALUE,
) {
    // This runs on every composition but only writes when the text is empty, seeding it with 0
    // clamped into range; for example, a range of 3..10 gives "3" and a range of -5..-1 gives
    // "-1".
    if (state.text.isEmpty()){
        state.setTextAndPlaceCursorAtEnd(0.coerceIn(minValue, maxValue).toString())
    }

    val textStyle = TextStyle.Default.copy(
        textAlign = TextAlign.Center
    )

    // Keyed on state and both bounds, so the transformation is rebuilt whenever the allowed range
    // changes.
    val inputTransformation = remember(state, minValue, maxValue) {
        InputTransformation {
            // Text that does not parse counts as 0, so an unreadable value is judged as zero
            // against the range.
            val newNum = state.text.toString().toIntOrNull() ?: 0
            if (newNum !in minValue..maxValue)
                revertAllChanges()
        }

    }

    BasicTextField(
        state = state,
        enabled = false,
        readOnly = true,
        inputTransformation = inputTransformation,
        textStyle = textStyle,
        decorator = object : TextFieldDecorator {
            @Composable
            override fun Decoration(input: @Composable () -> Unit) {
                // The decorator replaces the field's default look, wrapping the text between the
                // two buttons on a circular-shaped background.
                Row(
                    modifier = Modifier
                        .background(
                            MaterialTheme.colorScheme.background,
                            shape = CircleShape
                        )
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "−",
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable {
                                val num = state.text.toString().toIntOrNull() ?: 0
                                // The strict check stops the value at minValue and keeps num - 1
                                // from overflowing when minValue is Int.MIN_VALUE; for example,
                                // with minValue 0, a value of 0 stays 0.
                                if (num > minValue)
                                    state.setTextAndPlaceCursorAtEnd((num - 1).toString())
                            }
                            .padding(2.dp),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Box(
                        modifier = Modifier
                            .width(60.dp)
                            .padding(horizontal = 8.dp),
                    ) {
                        // Draws the field's own text inside a fixed 60dp slot so the row keeps its
                        // width as the number grows.
                        input()
                    }
                    Text(
                        text = "+",
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable {
                                val num = state.text.toString().toIntOrNull() ?: 0
                                // Mirrors the minus button: with maxValue 5, a value of 5 stays
                                // put, and num + 1 cannot overflow at Int.MAX_VALUE.
                                if (num < maxValue)
                                    state.setTextAndPlaceCursorAtEnd((num + 1).toString())
                            }
                            .padding(2.dp),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }
    )
}
