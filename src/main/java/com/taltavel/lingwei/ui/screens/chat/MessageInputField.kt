package com.taltavel.lingwei.ui.screens.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/**
 * 文字输入框：@提及以 "[@name](mention:id)" 存在文本里，显示为高亮的 "@name"。
 * 获得焦点时调用 onFocusAcquired。
 */
@Composable
fun MessageInputField(
    message: TextFieldValue,
    onMessageChange: (TextFieldValue) -> Unit,
    onFocusAcquired: () -> Unit,
    modifier: Modifier = Modifier
) {
    val mentionColor = MaterialTheme.colorScheme.primary
    val transformation = remember(mentionColor) {
        MentionVisualTransformation(SpanStyle(color = mentionColor))
    }
    BasicTextField(
        value = message,
        onValueChange = onMessageChange,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 36.dp, max = 120.dp)
            .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.small)
            .padding(horizontal = 8.dp, vertical = 8.dp)
            .onFocusChanged { if (it.isFocused) onFocusAcquired() },
        textStyle = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onSurface),
        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        visualTransformation = transformation
    )
}
