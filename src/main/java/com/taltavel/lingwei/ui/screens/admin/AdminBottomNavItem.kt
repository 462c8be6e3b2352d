package com.taltavel.lingwei.ui.screens.admin

/** 底部导航项 */
data class AdminBottomNavItem(
    val label: String,
    val icon: Int,
    val selectedIcon: Int,
    var badgeCount: Int = 0
)
