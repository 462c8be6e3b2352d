/*
 * Two states a drawer can be in: Closed or Open.
 */
package com.taltavel.lingwei.ui.components

// 定义抽屉值枚举
enum class DrawerValue {
    Closed, Open
}
