package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

/**
 * 好感度充值配置。
 * @property unitPrice 1 点好感度的单价
 * @property options   档位列表
 * @property balance   当前余额
 */
@Serializable
data class FriendshipConfigResponse(
    val unitPrice: Double,
    val options: List<FriendshipOption>,
    val balance: Double
)
