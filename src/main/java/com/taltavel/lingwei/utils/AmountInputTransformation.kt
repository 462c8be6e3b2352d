/*
 * Restricts a text field to a money amount: digits, at most one dot, at most two decimals and no
 * redundant leading zeros. An edit that adds an illegal character is rejected whole with
 * revertAllChanges. Otherwise the buffer is rewritten in place. The checks run in order on the
 * text as it stood before any rewrite, and most of them return after their first change.
 */
package com.taltavel.lingwei.utils

import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer

class AmountInputTransformation : InputTransformation{
    override fun TextFieldBuffer.transformInput() {
        val text = asCharSequence().toString()

        // 空输入直接返回
        if (text.isEmpty()) return

        // 非数字检查
        var decimalCount = 0
        var isInvalid = false
        for (char in text) {
            when (char) {
                '.' -> {
                    decimalCount++
                    if (decimalCount > 1) {
                        isInvalid = true
                        break
                    }
                }
                else -> if (!char.isDigit()) {
                    isInvalid = true
                    break
                }
            }
        }

        if (isInvalid) {
            // Typing a letter, or a second dot as in "1.2.", restores the previous text.
            revertAllChanges()
            return
        }

        // 处理点开头
        if (text.startsWith(".")) {
            // For example, ".5" becomes "0.5".
            replace(0, 1, "0.")
            return
        }

        // 处理小数位超过两位
        if (decimalCount == 1 && text.length - text.indexOf('.') - 1 > 2) {
            // For "12.345", the dot is at index 2, so everything from index 5 is removed, giving
            // "12.34". Only text after the dot is removed, so later indexes taken from text still
            // hold.
            val dotIndex = asCharSequence().indexOf('.')
            replace(dotIndex + 3, length, "")
        }

        // 整数开头0处理
        if (decimalCount == 0 && text.length > 1 && text[0] == '0') {
            // Without a dot, leading zeros are stripped, so "05" becomes "5" and "00"
            // becomes "0".
            val stripped = text.trimStart('0')
            // An input made only of zeros, such as "000", collapses to "0".
            if (stripped.isEmpty()) {
                replace(0, length, "0")
            } else {
                replace(0, length, stripped)
            }
            return
        }

        // 小数部分整数开头0处理
        if (decimalCount == 1) {
            val dotIndex = text.indexOf('.')
            val integerPart = text.substring(0, dotIndex)
            if (integerPart.length > 1 && integerPart.all { it == '0' }) {
                // For example, "00.5" becomes "0.5".
                replace(0, dotIndex, "0")
                return
            }
            if (integerPart.length > 1 && integerPart[0] == '0') {
                var firstNonZeroIndex = 0
                // An all-zero integer part has already returned above, so this loop always stops
                // on a nonzero digit; "012.5" becomes "12.5".
                while (integerPart[firstNonZeroIndex] == '0' && firstNonZeroIndex < integerPart.length) {
                    firstNonZeroIndex++
                }
                val newIntegerPart = integerPart.substring(firstNonZeroIndex)
                replace(0, dotIndex, if (newIntegerPart.isEmpty()) "0" else newIntegerPart)
                return
            }
        }
    }
}
