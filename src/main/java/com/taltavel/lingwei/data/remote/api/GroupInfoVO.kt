/*
 * Holds one group decoded from server JSON, with updateTime read by an ISO-8601 serializer, and
 * maps it to a local GroupEntity.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.domain.model.RoomRole
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class GroupInfoVO(
    val id: Long,
    val code: String,
    val name: String,
    val remark: String?,
    val avatar: String,
    val version: Long,
    val temporary: Boolean,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val updateTime: LocalDateTime?
) {
    /**
     * Fields missing from the response are filled with empty strings, zero, MEMBER and false. When
     * toTimestamp yields null, the current clock time is stored instead.
     */
    fun toEntity(): GroupEntity = GroupEntity(
        id,
        code,
        name,
        "",
        avatar,
        "",
        remark,
        0,
        role = RoomRole.MEMBER,
        toTop = false,
        isDisturb = false,
        version = version,
        updateTime = updateTime.toTimestamp() ?: System.currentTimeMillis(),
        temporary = temporary,
        adminDivision = 0.0,
    )
}
