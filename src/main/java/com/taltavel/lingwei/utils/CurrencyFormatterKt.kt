@file:JvmName("CurrencyFormatterKt")

package com.taltavel.lingwei.utils

import java.text.NumberFormat
import java.util.Locale

/**
 * The default locale sets the separators. For example, in en-US 1234.5 formats as "1,234.50" and
 * 0.1234567 as "0.123457".
 */
val currencyFormatter: NumberFormat = NumberFormat.getNumberInstance(Locale.getDefault()).apply {
    // 最多保留 6 位小数
    maximumFractionDigits = 6
    // 至少显示两位小数
    minimumFractionDigits = 2
}
