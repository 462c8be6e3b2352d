package com.taltavel.lingwei.ui.components

// 定义货币类型枚举
enum class CurrencyType {
    /**
     * Declaration order sets each constant's ordinal, so reordering changes ordinal values.
     */
    DIVIDEND_VALUE,  // 分红值
    BALANCE,        // 余额
    ZFB            // 支付宝
}
