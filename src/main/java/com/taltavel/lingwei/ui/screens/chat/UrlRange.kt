package com.taltavel.lingwei.ui.screens.chat

/**
 * 表示 URL 在文本中的位置范围
 * @param start URL 起始位置
 * @param end URL 结束位置
 * @param url URL 字符串
 */
data class UrlRange(
    val start: Int,
    val end: Int,
    val url: String
)
