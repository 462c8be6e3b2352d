/*
 * Renders a single-line name and draws the characters that match a search keyword in a highlight
 * color. PinyinHelper.computeHighlightIndices finds the matching positions from the keyword, the
 * name, and the name's full pinyin and initials. Those positions are cached until any of the four
 * text inputs change, then applied character by character in an AnnotatedString.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow

import com.taltavel.lingwei.utils.PinyinHelper

/**
 * HighlightedText 组件
 * 功能：根据搜索关键词计算匹配位置，将文本中的匹配部分高亮显示。
 * @param name 需要显示和搜索的名称。
 * @param keyword 用户输入的搜索关键词。
 * @param pinyinFull 名称的全拼字符串。
 * @param pinyinInitials 名称的拼音首字母字符串。
 * @param highlightColor 高亮显示的颜色，默认使用 MaterialTheme 的主色。
 */
@Composable
fun HighlightedText(
    name: String,
    keyword: String,
    pinyinFull: String,
    pinyinInitials: String,
    highlightColor: Color = MaterialTheme.colorScheme.primary
) {
    // A blank keyword skips matching and shows the plain name, without the one-line ellipsis limit
    // used below.
    if (keyword.isBlank()) {
        Text(name)
        return
    }
    // 计算需要高亮的字符索引
    val indices: Set<Int> = remember(name, keyword, pinyinFull, pinyinInitials) {
        // highlightColor is not a key because it only affects styling, not which indices match.
        PinyinHelper.computeHighlightIndices(
            keyword = keyword,
            name = name,
            pinyinFull = pinyinFull,
            pinyinInitials = pinyinInitials
        )
    }
    val annotated = buildAnnotatedString {
        // Only positions inside name are visited, so returned indices past its end are ignored;
        // for example, name "abc" with indices {1, 5} colors only "b".
        for (i in name.indices) {
            val ch = name[i]
            if (indices.contains(i)) {
                // Each matched character gets its own push and pop, so adjacent matches become
                // separate spans of the same color.
                pushStyle(SpanStyle(color = highlightColor))
                append(ch)
                pop()
            } else append(ch)
        }
    }
    Text(
        text = annotated,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
