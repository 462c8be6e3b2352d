package com.taltavel.lingwei.ui.screens.main

// 底部导航项
data class BottomNavItem(
    val route: String,
    val title: String,
    val iconResId: Int,
    val selectionIconResId: Int,
    var badgeCount: Int = 0
)
