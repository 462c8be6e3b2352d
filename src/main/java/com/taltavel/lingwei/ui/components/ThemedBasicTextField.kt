/*
 * A BasicTextField with its own decoration row: an optional leading icon, the text area with a
 * placeholder overlay, and optional trailing content. These are spaced 8dp apart and padded by
 * contentPadding. The text style falls back to the theme's onSurface color, and the placeholder
 * reuses that style at reduced alpha.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/**
 * BasicTextField in the app's look: optional leading icon, the input (with the placeholder shown
 * while value is empty) and optional trailing content (enableLayout) on one row.
 */
@Composable
fun ThemedBasicTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: (@Composable () -> Unit)? = null,
    enableLayout: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    textStyle: TextStyle = LocalTextStyle.current,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    singleLine: Boolean = true,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    contentPadding: PaddingValues = PaddingValues(vertical = 12.dp),
    backgroundColor: Color = Color.Transparent,
    cursorColor: Color = MaterialTheme.colorScheme.primary,
) {
    // An unspecified color is replaced with onSurface so the text follows the theme; a color set
    // by the caller is kept as given.
    val style = if (textStyle.color == Color.Unspecified) textStyle.copy(color = MaterialTheme.colorScheme.onSurface) else textStyle
    // backgroundColor goes on the field's own modifier, so it also covers the contentPadding of
    // the decoration row.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.background(backgroundColor),
        textStyle = style,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        singleLine = singleLine,
        maxLines = maxLines,
        cursorBrush = SolidColor(cursorColor),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.padding(contentPadding),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (leadingIcon != null) leadingIcon()
                // weight(1f) gives the text area all width left by the icon and trailing content,
                // keeping those two at the row's ends.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                    // The placeholder shows only while value is empty. It is drawn beneath
                    // innerTextField in the same Box, so the cursor appears over it, and typing
                    // one character hides it.
                    if (value.isEmpty() && placeholder != null) {
                        // ProvideTextStyle hands the placeholder the input style at 40% onSurface,
                        // so a plain Text placeholder matches the input's size and font.
                        ProvideTextStyle(
                            style.copy(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f))
                        ) {
                            placeholder()
                        }
                    }
                    innerTextField()
                }
                if (enableLayout != null) enableLayout()
            }
        }
    )
}
