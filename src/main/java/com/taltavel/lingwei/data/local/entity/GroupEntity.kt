/*
 * Holds one group's stored record, including role, pin, mute and member counts, and derives its
 * sort name and pinyin keys from the remark and group name.
 */
package com.taltavel.lingwei.data.local.entity

import com.taltavel.lingwei.domain.model.RoomRole
import com.taltavel.lingwei.utils.PinyinHelper
import com.taltavel.lingwei.utils.effectiveRemark

/**
 * The defaults are evaluated in order: originalName is the usable remark or else groupName, and
 * both pinyin fields are derived from that. An explicitly passed originalName still feeds the
 * pinyin, but explicitly passed pinyin values are never recomputed.
 */
data class GroupEntity(
    val id: Long,
    val groupId: String,
    val groupName: String,
    val groupDescription: String?,
    val avatarUrl: String,
    val groupNickname: String?,
    val groupRemark: String?,
    val memberCount: Int = 0,
    val totalMember: Int = 0,
    val role: RoomRole,
    val toTop: Boolean,
    val isDisturb: Boolean,
    val manageCount: Int = 0,
    val version: Long,
    val updateTime: Long,
    val originalName: String = effectiveRemark(groupRemark) ?: groupName,
    val pinyinFull: String = PinyinHelper.getPinyin(originalName),
    val pinyinInitial: String = PinyinHelper.getFirstLetter(originalName),
    val isMute: Boolean = false,
    val temporary: Boolean,
    val adminDivision: Double
)
