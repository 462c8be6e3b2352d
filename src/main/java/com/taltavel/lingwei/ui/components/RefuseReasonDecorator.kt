/*
 * Draws the frame around the refusal-reason text field, which is a full-width box with a thin
 * rounded outline and inner padding, and places the field's own text inside it.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The object holds no state, so one shared instance can decorate any field.
 */
internal object RefuseReasonDecorator : TextFieldDecorator {

    @Composable
    override fun Decoration(input: @Composable (() -> Unit)) {
        Box(
            Modifier
                .fillMaxWidth()
                .border(
                    1.dp,
                    MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    MaterialTheme.shapes.small
                )
                .padding(horizontal = 16.dp, vertical = 16.dp)
        ) {
            // The field's editable text is drawn only where input() is called.
            input()
        }
    }

}
