package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

/** 单个好感度档位。 */
@Serializable
data class FriendshipOption(
    val value: Int,   // 好感度点数
    val money: Double // 所需金额
)
