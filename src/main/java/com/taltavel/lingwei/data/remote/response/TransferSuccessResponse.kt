package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * 转让成功后的返回体
 *
 * @param receiveTime 送达时间
 * @param status 状态
 *
 */
@Serializable
data class TransferSuccessResponse(
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val receiveTime: LocalDateTime,
    val status: Int,
)
