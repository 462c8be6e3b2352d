package com.taltavel.lingwei.ui.screens

// 结构化数据载体：存储 @ 的必要信息
data class Mention(
    val userId: Long,
    val username: String
)
