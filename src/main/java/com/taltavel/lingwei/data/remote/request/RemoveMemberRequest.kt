package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

/**
 * 移除成员请求
 */
@Serializable
data class RemoveMemberRequest(
    val groupId: Long,
    val memberIds: List<Long>
)
