package com.taltavel.lingwei.viewmodel

import com.taltavel.lingwei.ui.screens.main.BottomNavItem

/**
 * 全局默认配置
 */
fun defaultNavMaps(): Map<BottomNavItemEnum, BottomNavItem> =
    mapOf(
        BottomNavItemEnum.MESSAGE      to BottomNavItemEnum.MESSAGE.item,
        BottomNavItemEnum.CONTACT      to BottomNavItemEnum.CONTACT.item,
        BottomNavItemEnum.EARN_INCOME  to BottomNavItemEnum.EARN_INCOME.item,
        BottomNavItemEnum.WECHAT_MOMENTS to BottomNavItemEnum.WECHAT_MOMENTS.item,
        BottomNavItemEnum.USER         to BottomNavItemEnum.USER.item,
    )
