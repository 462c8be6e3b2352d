package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

/**
 * 微信朋友圈信息响应
 *
 * @property price 发布朋友圈价格
 * @property pinnedCard 发布朋友圈置顶卡片数量
 */
@Serializable
data class WechatMomentReleaseInfoResponse(
    val price: Double,
    val pinnedCard: Int,
)
