package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/*
参数	类型	必要	说明
title	string	true	权益卡标题
cumulativeReturn	number	true	累计回报
equityType	integer [int32]	true	权益卡类型
status	integer [int32]	true	权益卡状态
effectiveTime	string	true	生效日期
expirationTime	string	true	过期时间
 */


@Serializable
data class UserMembershipCardResponse(
    val title: String,
    val cumulativeReturn: Double,
    val equityType: Int,
    val status: Int,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val effectiveTime: LocalDateTime?, // 生效日期
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val expirationTime: LocalDateTime? // 过期时间
)
