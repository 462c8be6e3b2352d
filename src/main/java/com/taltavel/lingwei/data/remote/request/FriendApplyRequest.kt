/*
 * Serializable friend-application body; only receiverId is required, and the other four fields
 * default to null.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class FriendApplyRequest(
    val receiverId: Long,
    val applySource: String? = null,
    val groupId: Long? = null,
    val applyReason: String? = null,
    val handleRemark: String? = null
)
