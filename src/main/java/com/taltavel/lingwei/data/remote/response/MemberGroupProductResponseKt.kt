/*
 * Formats counts and day spans into Chinese-unit display text using two independent functions.
 */
@file:JvmName("MemberGroupProductResponseKt")

package com.taltavel.lingwei.data.remote.response

/**
 * 大数字格式化为万、亿
 * @param count 数字
 */
fun formatLargeNumber(count: Int): String {
    return when {
        count >= 100_000_000 -> {
            val result = count.toDouble() / 100_000_000.0
            // Whole quotients print without decimals. 200,000,000 gives 2亿, while 150,000,000
            // gives 1.5亿.
            if (result == result.toLong().toDouble()) {
                "${result.toLong()}亿"
            } else {
                "${String.format("%.1f", result)}亿"
            }
        }

        // 12,345 gives 1.2万. Negative counts fall through to plain digits.
        count >= 10_000 -> {
            val result = count.toDouble() / 10_000.0
            if (result == result.toLong().toDouble()) {
                "${result.toLong()}万"
            } else {
                "${String.format("%.1f", result)}万"
            }
        }

        else -> count.toString()
    }
}

/**
 * 天数格式化为文字
 */
fun formatDaysToChineseUnit(days: Int): String = when {
    // The largest unit is checked first, so 400 gives 年, 45 gives 月, and zero gives 天.
    days >= 365 -> "年"
    days >= 30 -> "月"
    else -> "天"
}
