/*
 * Serializable user profile whose name() picks a display name from the remark or nickname.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.FriendRelationType
import com.taltavel.lingwei.utils.effectiveRemark
import kotlinx.serialization.Serializable

/**
 * bio, region and isSelf default to null, null and false when not supplied.
 */
@Serializable
data class UserProfileRepository(
    val id: Long?,
    val userId: Long,
    val remarkName: String?,
    val nickname: String,
    val avatarUrl: String,
    val code: String,
    val bio: String? = null,
    val region: String? = null,
    val isSelf: Boolean = false,
    val friendRelation: FriendRelationType
) {
    /**
     * Uses effectiveRemark's result for remarkName, falling back to nickname only when that result
     * is null.
     */
    fun name(): String = remarkName.effectiveRemark() ?: nickname
}
