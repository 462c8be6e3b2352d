/*
 * Friendship contract: reads the friendship-days config and pays for a number given as an Int,
 * both through Result.
 */
package com.taltavel.lingwei.domain.repository

import com.taltavel.lingwei.data.remote.response.FriendshipConfigResponse

interface FriendshipRepository {
    /**
     * 获取友谊天数配置
     */
    suspend fun getFriendshipConfig(): Result<FriendshipConfigResponse>

    suspend fun paymentFriendship(num:Int):Result<Unit>
}
