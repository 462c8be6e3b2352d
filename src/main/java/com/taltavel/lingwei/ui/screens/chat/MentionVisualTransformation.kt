/*
 * Displays mention markup of the form [@name](mention:...) as a styled "@name" while the raw
 * markup stays the field's value. filter walks the original text once, rewriting each complete
 * mention and filling a forward offset table, then derives a reverse table from it; both back the
 * OffsetMapping so cursor and selection move between raw and displayed text.
 */
package com.taltavel.lingwei.ui.screens.chat

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

internal class MentionVisualTransformation(private val spanStyle: SpanStyle) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val originalText = text.text
        val newText = StringBuilder()
        val newSpans = mutableListOf<AnnotatedString.Range<SpanStyle>>()

        // Sized length+1 so the end-of-text offset also has a slot; each slot holds the displayed
        // offset of that original position.
        val originalToTransformedMap = IntArray(originalText.length + 1)
        var transformedOffset = 0
        var originalOffset = 0

        while (originalOffset < originalText.length) {
            originalToTransformedMap[originalOffset] = transformedOffset
            val remainingText = originalText.subSequence(originalOffset, originalText.length)

            if (remainingText.startsWith("[@")) {
                val nameEndIndex = originalText.indexOf(']', originalOffset)
                // If no ']' exists, nameEndIndex is -1 and this searches from 0, but the -1 check
                // below rejects that case.
                val jsonEndIndex = originalText.indexOf(')', nameEndIndex + 1)

                // Example: "[@Ann](mention:7)x" matches with jsonEndIndex 16, displays "@Ann",
                // maps original offsets 1 to 16 to 4, and the trailing 'x' at 17 also sits at 4.
                if (nameEndIndex != -1 && jsonEndIndex != -1 && originalText.startsWith("(mention:", nameEndIndex + 1)) {
                    val name = originalText.substring(originalOffset + 2, nameEndIndex)
                    val plainTextMention = "@$name"

                    newText.append(plainTextMention)
                    transformedOffset += plainTextMention.length
                    newSpans.add(
                        AnnotatedString.Range(
                            item = spanStyle,
                            start = transformedOffset - plainTextMention.length,
                            end = transformedOffset
                        )
                    )
                    // Offsets inside the hidden markup map to the end of the displayed "@name".
                    originalToTransformedMap.fill(transformedOffset, originalOffset + 1, jsonEndIndex + 1)
                    originalOffset = jsonEndIndex + 1
                    continue
                }
            }
            // Anything that is not complete markup, including a bare "[@" without "(mention:" and
            // ')', is copied one character at a time.
            newText.append(originalText[originalOffset])
            originalOffset++
            transformedOffset++
        }
        originalToTransformedMap[originalText.length] = transformedOffset

        val builtAnnotatedString = AnnotatedString.Builder().apply {
            append(newText.toString())
            newSpans.forEach { addStyle(it.item, it.start, it.end) }
        }.toAnnotatedString()

        // --- 构建反向 Map ---
        val transformedLength = transformedOffset
        val reverseMap = IntArray(transformedLength + 1)
        var originalIndex = 0

        // originalIndex only moves forward, so this pass is linear; each displayed offset maps to
        // the last original offset whose displayed position is at most it. In the example above,
        // displayed 1 to 3 map to 0, the markup start, and 4 maps to 17, just past the markup.
        for (i in 0..transformedLength) {
            // 遍历原始字符，找到第一个在转换后位置比 i 大的字符
            while (originalIndex < originalText.length && originalToTransformedMap[originalIndex+1] <= i) {
                originalIndex++
            }
            // 将 i 映射到其前面的那个原始字符上
            reverseMap[i] = (originalIndex).coerceAtMost(originalText.length)
        }

        return TransformedText(
            text = builtAnnotatedString,
            offsetMapping = object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int {
                    // Offsets outside the table fall back to the end of the displayed text instead
                    // of throwing.
                    if (offset < 0 || offset >= originalToTransformedMap.size) return transformedLength
                    return originalToTransformedMap[offset]
                }

                override fun transformedToOriginal(offset: Int): Int {
                    // Likewise, out-of-range displayed offsets fall back to the end of the
                    // original text.
                    if (offset < 0 || offset >= reverseMap.size) return originalText.length
                    return reverseMap[offset]
                }
            }
        )
    }
}
