package com.taltavel.lingwei.ui.screens

import kotlinx.serialization.Serializable

// 关于产品
@Serializable
data class AppInfo(
    val name: String = "引流引擎",
    val version: String = "v2.4.0",
    val size: String = "15.8 MB",
    val updateDate: String = "2026-03-03",
    val description: String = "简单、有力、技术驱动的新一代流量增长解决方案。",
    val changelog: String = "软件运行中推荐开启手机免打扰模式，以免弹窗影响程序正常运行",
    val iconUrl: String = "https://placehold.co/200x200/3b82f6/ffffff?text=App" // 示例图标
)
