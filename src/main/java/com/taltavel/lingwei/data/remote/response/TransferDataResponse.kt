/*
 * Holds one transfer record decoded by kotlinx.serialization, with both timestamps parsed by
 * LocalDateTimeIso8601Serializer.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * status stays a raw Int code, and receiveTime may be null until the order is taken.
 */
@Serializable
data class TransferDataResponse(
    val id: Long,
    val money: Double, // 金额
    val price: Double,
    @Serializable(LocalDateTimeIso8601Serializer::class)
    val createTime: LocalDateTime, // 创建时间
    val status: Int,
    @Serializable(LocalDateTimeIso8601Serializer::class)
    val receiveTime: LocalDateTime?, // 接单时间，可为空
    val orderNo: String?, // 订单号
    val transferee: Long,
)
