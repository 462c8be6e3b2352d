/*
 * Serializable friend-application reply whose eight fields have no defaults, so decoding fails
 * when any key is missing.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class FriendApplyResponse(
    val userId: Long,
    val code: String,
    val nickname: String,
    val avatar: String,
    val message: String,
    val groupId: Long,
    val payment: Boolean,
    val price: Double
)
