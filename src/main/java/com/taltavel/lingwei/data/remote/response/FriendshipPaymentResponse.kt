package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

/**
 * 好感度充值成功响应。
 * @property friendship 当前好感度
 * @property balance    当前余额
 */
@Serializable
data class FriendshipPaymentResponse(
    val friendship: Int,
    val balance: Double
)
