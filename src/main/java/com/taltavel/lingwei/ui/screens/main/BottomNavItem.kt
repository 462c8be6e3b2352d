package com.taltavel.lingwei.ui.screens.main

// 底部导航项
data class BottomNavItem(
    val value: String,
    val label: String,
    val icon: Int,
    val selectedIcon: Int,
    var badgeCount: Int = 0
)
