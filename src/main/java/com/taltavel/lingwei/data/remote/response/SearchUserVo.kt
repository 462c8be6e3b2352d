/*
 * Holds one user search result decoded from a remote response; every field is required when
 * decoding.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.FriendRelationType
import kotlinx.serialization.Serializable

@Serializable
data class SearchUserVo(
    val friendRelation: FriendRelationType,
    val id: Long,
    val nickname: String,
    val avatar: String,
    val code: String,
    val isSelf: Boolean,
)
