/*
 * Turns chat message text into a styled AnnotatedString and shows it as tappable text.
 * toFormattedAnnotatedString merges two kinds of markup in position order. The first is web URLs
 * found by Linkify. The second is mentions written as [@name](mention:id), which findNextMention
 * parses and which are displayed as "@name". Each URL and mention carries a string annotation
 * tagged "URL" or "MENTION", which LinkifiedText reads back on tap, using the TextLayoutResult
 * captured in onTextLayout to map the touch to a character offset. openUrlInBrowser hands a URL to
 * whichever activity handles ACTION_VIEW.
 */
package com.taltavel.lingwei.ui.screens.chat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import android.widget.Toast

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

import com.taltavel.lingwei.utils.Logger

/**
 * 将文本中的URL和@提及转换为可点击的链接和带样式的文本
 */
fun String.toFormattedAnnotatedString(
    urlColor: Color = Color.Blue,
    mentionSpanStyle: SpanStyle = SpanStyle(
        color = Color.Blue,
        fontWeight = FontWeight.Medium
    )
): AnnotatedString {
    // 1. 使用Android的Linkify工具检测URL并获取URL范围
    val spannableString = SpannableString(this)
    // Linkify attaches a URLSpan to each web address it recognizes; the spans are read only for
    // their positions and url, and the SpannableString itself never reaches the output.
    Linkify.addLinks(spannableString, Linkify.WEB_URLS)
    // Sorted by start so that firstOrNull below finds the earliest URL not yet passed.
    val urlRanges = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)
        .map { span ->
            val start = spannableString.getSpanStart(span)
            val end = spannableString.getSpanEnd(span)
            UrlRange(start, end, span.url)
        }
        .sortedBy { it.start }

    // 2. 依次处理所有元素（URL和@提及），按位置先后
    val annotatedStringBuilder = AnnotatedString.Builder()
    // Index into the source string; the builder's own length drifts from it because mention markup
    // is shortened to "@name".
    var currentPosition = 0

    // Each pass consumes one URL or mention and moves currentPosition to that element's end, which
    // lies past its start, so the loop terminates.
    while (currentPosition < this.length) {
        // 寻找下一个URL
        val nextUrlRange = urlRanges.firstOrNull { it.start >= currentPosition }

        // 寻找下一个@提及
        val nextMention = this.findNextMention(currentPosition)

        // 确定哪个元素更靠前
        val nextElement = listOfNotNull(
            nextUrlRange?.let { Element.Url(it) },
            nextMention?.let { Element.Mention(it) }
        ).minByOrNull {
            // On equal starts minByOrNull keeps the first candidate, so a URL wins over a mention
            // at the same index.
            when (it) {
                is Element.Url -> it.urlRange.start
                is Element.Mention -> it.mention.fullStart
            }
        }

        // No URL or mention remains at or after currentPosition; the tail is appended after the
        // loop.
        if (nextElement == null) break

        // 添加未处理的前缀文本
        val elementStart = when (nextElement) {
            is Element.Url -> nextElement.urlRange.start
            is Element.Mention -> nextElement.mention.fullStart
        }

        // Plain text between the previous element and this one is copied unchanged.
        if (currentPosition < elementStart) {
            annotatedStringBuilder.append(this.substring(currentPosition, elementStart))
        }

        // 处理URL
        if (nextElement is Element.Url) {
            val urlRange = nextElement.urlRange
            // The text appended is the span's url rather than the original substring, so
            // annotation ends come from url.length and the builder length, not from the source
            // range.
            val url = urlRange.url

            // 添加URL注释
            annotatedStringBuilder.addStringAnnotation(
                tag = "URL",
                annotation = url,
                start = annotatedStringBuilder.length,
                end = annotatedStringBuilder.length + url.length
            )

            // 添加URL样式
            annotatedStringBuilder.addStyle(
                style = SpanStyle(
                    color = urlColor,
                    textDecoration = TextDecoration.Underline
                ),
                start = annotatedStringBuilder.length,
                end = annotatedStringBuilder.length + url.length
            )

            // 添加URL文本
            annotatedStringBuilder.append(url)

            // Resumes at the end of the source range; a mention that began inside the URL is
            // skipped because findNextMention only searches from here.
            currentPosition = urlRange.end
        } else if (nextElement is Element.Mention) {
            // 处理@提及
            val mention = nextElement.mention
            val name = mention.name
            // Example: in "hi [@Ann](mention:42) there", name is "Ann" and id is "42"; the output
            // becomes "hi @Ann there" with MENTION "42" over builder offsets 3 to 7, and
            // currentPosition jumps to 21.
            val id = mention.id

            // 添加提及注释
            annotatedStringBuilder.addStringAnnotation(
                tag = "MENTION",
                annotation = id,
                start = annotatedStringBuilder.length,
                end = annotatedStringBuilder.length + name.length + 1 // +1 for @ symbol
            )

            // 添加提及样式
            annotatedStringBuilder.addStyle(
                style = mentionSpanStyle,
                start = annotatedStringBuilder.length,
                end = annotatedStringBuilder.length + name.length + 1 // +1 for @ symbol
            )

            // 添加提及文本
            annotatedStringBuilder.append("@$name")

            // Skips the whole markup, including the id, which then survives only in the
            // annotation.
            currentPosition = mention.fullEnd
        }
    }

    // 添加剩余的文本
    if (currentPosition < this.length) {
        annotatedStringBuilder.append(this.substring(currentPosition))
    }

    return annotatedStringBuilder.toAnnotatedString()
}

/**
 * 在文本中寻找下一个@提及，格式为 [@名称](mention:id)
 */
private fun String.findNextMention(startIndex: Int): ParsedMention? {
    var currentIndex = startIndex

    while (currentIndex < this.length) {
        if (this.startsWith("[@", currentIndex)) {
            // The first "]" and then the first ")" after it are taken, so a name cannot contain
            // "]".
            val nameEndIndex = this.indexOf("]", currentIndex)
            val idStartIndex = nameEndIndex + 1
            val idEndIndex = this.indexOf(")", idStartIndex)

            // If no "]" exists, idStartIndex becomes 0 and the other indices are meaningless, so
            // the nameEndIndex check must reject the match; any failed check falls through to
            // advance one character.
            if (nameEndIndex != -1 && idEndIndex != -1 && this.startsWith("(mention:", idStartIndex)) {
                val name = this.substring(currentIndex + 2, nameEndIndex)
                // 9 is the length of "(mention:"; the id is everything up to the first ")" after
                // it and may be empty.
                val id = this.substring(idStartIndex + 9, idEndIndex) // "(mention:" 长度为9

                return ParsedMention(
                    name = name,
                    id = id,
                    fullStart = currentIndex,
                    fullEnd = idEndIndex + 1 // +1 for ")"
                )
            }
        }
        // A "[@" not followed by complete markup stays plain text.
        currentIndex++
    }

    return null
}

/**
 * 可点击的文本组件，支持URL点击和长按
 */
@Composable
fun LinkifiedText(
    text: String,
    modifier: Modifier = Modifier,
    onUrlClick: (String) -> Unit = {},
    onLongClick: () -> Unit,
    onMentionClick: (String) -> Unit = {},
    textAlign: TextAlign = TextAlign.Start
) {
    // Rebuilt only when text changes; the default colors are always used, so callers cannot change
    // the link styling through this composable.
    val annotatedString = remember(text) { text.toFormattedAnnotatedString() }
    // Holds the latest layout from onTextLayout; taps before the first layout do nothing because
    // the value is still null.
    val textLayoutResult = remember { androidx.compose.runtime.mutableStateOf<TextLayoutResult?>(null) }

    Text(
        text = annotatedString,
        modifier = modifier.pointerInput(annotatedString, onUrlClick, onLongClick, onMentionClick) {
            // Keying pointerInput on the string and all callbacks restarts this detector when any
            // of them changes, so taps use the current string and handlers.
            detectTapGestures(
                onLongPress = { offset ->
                    Logger.d("chat", "长按文本消息")
                    onLongClick()
                },
                onTap = { offset ->
                    textLayoutResult.value?.let { layoutResult ->
                        // 获取点击位置的字符偏移量
                        val charOffset = layoutResult.getOffsetForPosition(offset)

                        // 检查是否点击了提及
                        val mentionAnnotation = annotatedString.getStringAnnotations(
                            tag = "MENTION",
                            start = charOffset,
                            end = charOffset
                        ).firstOrNull()

                        // Mentions are checked before URLs, so a mention wins if both annotations
                        // sit at the tapped offset.
                        if (mentionAnnotation != null) {
                            onMentionClick(mentionAnnotation.item)
                        } else {
                            // 检查是否点击了URL
                            val urlAnnotation = annotatedString.getStringAnnotations(
                                tag = "URL",
                                start = charOffset,
                                end = charOffset
                            ).firstOrNull()

                            // URL annotations whose text does not start with "http" are not
                            // forwarded.
                            if (urlAnnotation != null && urlAnnotation.item.startsWith("http")) {
                                onUrlClick(urlAnnotation.item)
                            }
                        }
                    }
                }
            )
        },
        // 文本样式
        style = MaterialTheme.typography.bodyMedium,
        // 设置文本对齐方式
        textAlign = textAlign,
        // 添加文本布局回调，用于获取文本布局结果
        onTextLayout = { result ->
            textLayoutResult.value = result
        }
    )
}

/**
 * 在浏览器中打开URL
 */
fun Context.openUrlInBrowser(url: String) {
    // Any exception from parsing or launching, such as no app handling ACTION_VIEW, is caught and
    // reported with a short toast.
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    } catch (e: Exception) {
        Toast.makeText(this, "无法打开链接", Toast.LENGTH_SHORT).show()
    }
}
