/*
 * Defines the fixed bottom navigation tabs. Each enum entry wraps one BottomNavItem with a route,
 * a title, a normal icon, a selected icon, and a trailing positional 0.
 */
package com.taltavel.lingwei.viewmodel

import com.taltavel.lingwei.R
import com.taltavel.lingwei.ui.screens.main.BottomNavItem

/**
 * Each route is the entry's name in lower case, such as EARN_INCOME and earn_income. Entries are
 * declared from MESSAGE to USER, which is the order values() returns them in. Every entry passes
 * the same 0 as its last argument.
 */
enum class BottomNavItemEnum(val item: BottomNavItem) {
    // 消息
    MESSAGE(
        BottomNavItem(
            route = "message",
            title = "消息",
            iconResId = R.drawable.ic_message,
            selectionIconResId = R.drawable.ic_message_select,
            0,
        )
    ),

    // 联系人
    CONTACT(
        BottomNavItem(
            route = "contact",
            title = "联系人",
            iconResId = R.drawable.ic_contact,
            selectionIconResId = R.drawable.ic_contact_select,
            0,
        )
    ),

    // 赚收益
    EARN_INCOME(
        BottomNavItem(
            route = "earn_income",
            title = "活动",
            iconResId = R.drawable.ic_revenue_icon,
            selectionIconResId = R.drawable.ic_revoke_select,
            0,
        )
    ),

    // 朋友圈
    WECHAT_MOMENTS(
        BottomNavItem(
            route = "wechat_moments",
            title = "朋友圈",
            iconResId = R.drawable.ic_wechat_moments_hollow,
            selectionIconResId = R.drawable.ic_wechat_moments_solid,
            0,
        )
    ),

    // 我的
    USER(
        BottomNavItem(
            route = "user",
            title = "我的",
            iconResId = R.drawable.ic_user,
            selectionIconResId = R.drawable.ic_user_select,
            0,
        )
    )
}
