/*
 * Places an amount field inside a Row. Its box takes a weight of 1 from the caller's RowScope and
 * aligns content to the centre end. A dimmed ￥0.00 hint shows only while the shared TextFieldState
 * is empty.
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
class SingleAmountDecorator(
    private val rowScope: RowScope,
    private val state: TextFieldState
) : TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        // Modifier.weight is a RowScope extension, so the scope captured at construction is needed
        // to let this box fill the row space left after unweighted siblings.
        Box(modifier = with(rowScope) { Modifier.weight(1f) },
            contentAlignment = Alignment.CenterEnd
        ) {
            if (state.text.isEmpty()) {
                // TextAlign.End matches the box's CenterEnd alignment, so the hint sits at the
                // row's end edge.
                Text(text = "￥0.00", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    textAlign = TextAlign.End
                )
            }

            innerTextField()
        }
    }

}
