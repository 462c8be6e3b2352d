package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.AdFlowEntity
import kotlinx.serialization.Serializable

/**
 * 广告信息响应
 */
@Serializable
data class AdInfoResponse(
    val isUnlock: Boolean,
    val watched: Int,
    val totalQuantity: Int,
    val dividendValue: Double,
    val nextTime: Long
) {
    /**
     * 转换为实体类
     */
    fun toEntity() = AdFlowEntity(
        isUnlock = isUnlock,
        watched = watched,
        totalQuantity = totalQuantity,
        dividendValue = dividendValue,
        nextTime = nextTime
    )
}
