/*
 * Draws a Material 3 bottom navigation bar with one item per map entry, in the map's iteration
 * order. An item is selected when its key equals currentIndex. A click only passes the key to
 * onRoutesChange, so the caller must update currentIndex for the highlight to move.
 * NavigationBarIcon draws each icon, swapping to the selected icon resource and adding a count
 * badge whose text comes from displayText.
 */
package com.taltavel.lingwei.ui.screens.main

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.viewmodel.BottomNavItemEnum

/**
 * A null currentIndex matches no key, so every item is drawn unselected.
 */
@Composable
fun AppNavigationBar(
    modifier: Modifier = Modifier,
    currentIndex: BottomNavItemEnum? = BottomNavItemEnum.MESSAGE,
    items: Map<BottomNavItemEnum, BottomNavItem>,
    onRoutesChange: (BottomNavItemEnum) -> Unit,
    containerColor: Color = MaterialTheme.colorScheme.surface,
    contentColor: Color = MaterialTheme.colorScheme.onSurface,
    selectedContentColor: Color = MaterialTheme.colorScheme.primary,
) {
    NavigationBar(
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
    ) {
        // 添加导航项
        items.forEach { (index, item) ->
            val isSelected = currentIndex == index
            // The indicator is transparent, so the selected item stands out only through its color
            // and its alternate icon.
            NavigationBarItem(
                selected = isSelected,
                onClick = { onRoutesChange(index) },
                icon = { NavigationBarIcon(item, isSelected, selectedContentColor) },
                label = {
                    Text(
                        item.title,
                        color = if (isSelected) selectedContentColor else contentColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelMedium
                    )
                },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = selectedContentColor,
                    selectedTextColor = selectedContentColor,
                    indicatorColor = Color.Transparent,
                )
            )
        }
    }
}

/**
 * 带徽标的图标
 */
@Composable
private fun NavigationBarIcon(
    item: BottomNavItem,
    selected: Boolean,
    tintColor: Color
) {
    BadgedBox(
        badge = {
            if (item.badgeCount > 0) {
                // The badge is composed only for a positive badgeCount, so zero or negative counts
                // leave a bare icon.
                Badge(
                    containerColor = MaterialTheme.colorScheme.error,
                    contentColor = MaterialTheme.colorScheme.onError
                ) {
                    Text(
                        text = displayText(item.badgeCount),
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    ) {
        // The selected state picks selectionIconResId, so each item needs both drawables.
        val painter = painterResource(
            id = if (selected) item.selectionIconResId else item.iconResId
        )
        // Unselected icons take the ambient content color provided around the icon instead of a
        // fixed color.
        val tint = if (selected) tintColor else LocalContentColor.current
        
        Icon(
            painter = painter,
            contentDescription = item.title,
            modifier = Modifier.size(20.dp),
            tint = tint
        )
    }
}

/**
 * 格式化徽标数字显示
 */
private fun displayText(count: Int): String {
    // Caps the badge text at three characters: 150 gives "99+", 7 gives "7", and zero or below
    // gives "".
    return if (count > 99) "99+" else if(count > 0) count.toString() else ""
}
