/*
 * Names the states of a lottery wheel, starting from the pre-draw state.
 */
package com.taltavel.lingwei.ui.utils

enum class LotteryWheelEnum {
    // 转动之前
    DRAW_BEFORE,
    LOTTERY_WHEEL,
}
