/*
 * Group-buying info payload; any field missing from it takes its default of 8, 22 or 0.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class GroupBuyingInfoResponse(
    val startTime: Int = 8,            // 活动开始时间
    val endTime: Int = 22,             // 活动结束时间
    val remainingAttempts: Int = 0,    // 剩余次数
)
