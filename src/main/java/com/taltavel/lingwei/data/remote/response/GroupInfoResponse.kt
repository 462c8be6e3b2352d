/*
 * Decodes a group's details from serialized data, reading both timestamps through a custom
 * ISO-8601 serializer, and copies them field by field into the locally stored GroupEntity.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.domain.model.RoomRole
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * groupNickname, groupRemark and groupCapacity have defaults, so input may omit them; under
 * default decoding settings the other fields must be present, though nullable ones may hold null.
 */
@Serializable
data class GroupInfoResponse(
    val id: Long,
    val groupId: String,
    val groupName: String,
    val groupDescription: String?,
    val avatarUrl: String,
    val groupNickname: String? = null,
    val groupRemark: String? = null,
    val memberCount: Int,
    val manageCount: Int,
    val role: RoomRole?,
    val toTop: Boolean,
    val isDisturb: Boolean,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val createTime: LocalDateTime,
    val ownerName: String,
    val isJoined: Boolean,
    val version: Long,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val updateTime: LocalDateTime?,
    val temporary: Boolean,
    val groupCapacity: Int? = 0,
    val isMute: Boolean,
    val adminDivision: Double
) {
    /**
     * groupCapacity is stored as totalMember, with null giving zero; createTime, ownerName and
     * isJoined are not carried over.
     */
    fun toEntity(): GroupEntity {
        // A null role falls back to RoomRole.MEMBER, and whenever toTimestamp yields null the
        // current epoch milliseconds are stored as the update time.
        return GroupEntity(
            id = this.id,
            groupId = this.groupId,
            groupName = this.groupName,
            groupDescription = this.groupDescription,
            version = this.version,
            avatarUrl = this.avatarUrl,
            groupNickname = this.groupNickname,
            groupRemark = this.groupRemark,
            memberCount = this.memberCount,
            manageCount = this.manageCount,
            role = this.role ?: RoomRole.MEMBER,
            toTop = this.toTop,
            isDisturb = this.isDisturb,
            totalMember = this.groupCapacity ?: 0,
            updateTime = this.updateTime.toTimestamp() ?: System.currentTimeMillis(),
            isMute = this.isMute,
            temporary = this.temporary,
            adminDivision = adminDivision
        )
    }
}
