package com.taltavel.lingwei.data.local.entity

import com.taltavel.lingwei.utils.effectiveRemark

data class GroupMemberEntity(
    val id: Long,
    val userId: Long,
    val avatarUrl: String,
    val nickname: String,
    val remark: String?,
    val groupId: Long,
    val role: Int,
    val isFriend: Boolean,
    val activeLevel: Long,
    // Display name: the remark if it is usable, otherwise the nickname
    val name: String = effectiveRemark(remark) ?: nickname
) {
    /**
     * Recomputes from remark on each call, so this can differ from name when name was passed in
     * explicitly.
     */
    fun formatName(): String {
        return effectiveRemark(remark) ?: nickname
    }
}
