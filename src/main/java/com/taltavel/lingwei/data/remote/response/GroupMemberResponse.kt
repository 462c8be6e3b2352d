/*
 * Holds one group member decoded from a network response and maps it to the local GroupUserEntity,
 * copying each field unchanged except displayName, which the entity stores as nickname.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.GroupUserEntity
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so decoding fails unless the JSON contains every key.
 */
@Serializable
data class GroupMemberResponse(
    val id: Long,
    val userId: Long,
    val avatarUrl: String,
    val displayName: String,
    val highlightDisplayName: String,
    val groupId: Long,
    val role: Int,
    val isFriend: Boolean,
    val activeLevel: Int,
    val sortPinyin: String
) {
    /**
     * 将网络响应转换为本地实体
     */
    fun toEntity() = GroupUserEntity(
        id = id,
        userId = userId,
        avatarUrl = avatarUrl,
        nickname = displayName,
        highlightDisplayName = highlightDisplayName,
        groupId = groupId,
        role = role,
        isFriend = isFriend,
        activeLevel = activeLevel,
        sortPinyin = sortPinyin
    )
}
