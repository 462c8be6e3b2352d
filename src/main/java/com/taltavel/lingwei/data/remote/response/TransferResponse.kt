/*
 * Carries transfer settings, each falling back to its default when absent.
 */
package com.taltavel.lingwei.data.remote.response

import java.math.BigDecimal
import kotlinx.serialization.Serializable

@Serializable
data class TransferResponse(
    val money: Double = 0.0, // 金额
    val minTransfer: Double = 10.0, // 最低转账金额
    val serviceFee: Double = 0.3, // 服务费
    val unitPrice: Double = 0.8, // 单价
) {
    // 服务费百分比（乘以100）
    fun serviceFeeStr(): BigDecimal {
        // Building from the string keeps 0.3 exact, so the result is 30.0, not a long binary
        // fraction.
        return BigDecimal(serviceFee.toString())
            .multiply(BigDecimal.valueOf(100))
    }
}
