/*
 * Cleans amount text: filterAmountInput keeps digits and only the first decimal point, then
 * formatToTwoDecimalPlaces truncates the fraction to decimalPlace digits.
 */
package com.taltavel.lingwei.utils

object MoneyHelper {

    // 这里把限制金额输入都放到一起实现
    fun filterAmountInput(input: String): String {
        val sb = StringBuilder()
        var decimalPointCount = 0
        for (char in input) {
            when {
                Character.isDigit(char) -> sb.append(char)
                // Later dots are dropped, so "1.2.3a" becomes "1.23".
                char == '.' && decimalPointCount == 0 -> {
                    sb.append(char)
                    decimalPointCount++
                }
            }
        }
        return sb.toString()
    }

    fun formatToTwoDecimalPlaces(input: String, decimalPlace: Int): String {
        if (input.isEmpty()) return ""
        return if (input.contains('.')) {
            val parts = input.split('.')
            // ".5" becomes "0.5"; the digits are cut rather than rounded, so "3.456" with 2 gives
            // "3.45".
            val integerPart = parts[0].takeIf { it.isNotEmpty() } ?: "0"
            val decimalPart = (parts.getOrElse(1) { "" }).take(decimalPlace)
            "$integerPart.$decimalPart"
        } else {
            input
        }
    }
}
