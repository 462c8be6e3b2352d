/*
 * Holds one group member decoded with kotlinx.serialization, and turns it into the local
 * GroupMemberEntity form that the local data layer uses.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import com.taltavel.lingwei.domain.model.RoomRole
import kotlinx.serialization.Serializable

@Serializable
data class GroupMemberInfoResponse(
    val id: Long,
    val uid: Long,
    val nickname: String,
    val remark: String?,
    val groupId: Long,
    val avatarUrl: String,
    val role: RoomRole,
    val activeLevel: Long,
    val isSelf: Boolean,
    val isFriend: Boolean,
) {
    /**
     * Copies each field across, renaming uid to userId and storing role as its value property
     * rather than the RoomRole itself; isSelf is not carried into the entity.
     */
    fun toEntity(): GroupMemberEntity {
        return GroupMemberEntity(
            id = id,
            userId = uid,
            nickname = nickname,
            avatarUrl = avatarUrl,
            remark = remark,
            groupId = groupId,
            role = role.value,
            isFriend = isFriend,
            activeLevel = activeLevel
        )
    }
}
