/*
 * Red-envelope currency kinds, each paired with a Chinese label in value.
 */
package com.taltavel.lingwei.domain.model

// 红包货币类型枚举
enum class RedEnvelopeCurrencyType(val value: String) {
    BALANCE("余额"),
    DIVIDEND_VALUE("积分")
}
