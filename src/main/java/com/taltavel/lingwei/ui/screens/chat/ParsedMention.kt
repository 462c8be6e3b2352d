package com.taltavel.lingwei.ui.screens.chat

/**
 * 解析后的 @提及信息
 *
 * @param name 用户名（不含@符号）
 * @param id 用户ID
 * @param fullStart 在消息内容中从@开始的起始位置（包含@符号）
 * @param fullEnd 在消息内容中结束位置（不包含额外的空格）
 */
data class ParsedMention(
    val name: String,
    val id: String,
    val fullStart: Int,
    val fullEnd: Int
)
