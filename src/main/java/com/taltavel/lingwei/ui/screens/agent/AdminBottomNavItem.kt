/*
 * Describes one bottom navigation entry: its label, two Int icons for the normal and selected
 * states, and a mutable badge count that starts at zero.
 */
package com.taltavel.lingwei.ui.screens.agent

data class AdminBottomNavItem(
    val label: String,
    val icon: Int,
    val selectedIcon: Int,
    var badgeCount: Int = 0
)
