/*
 * Stores a friend contact for local use along with a display name and pinyin keys derived from
 * that name. The from() factory maps a relationship response into this entity and puts the
 * effective remark, not the real nickname, into originalName.
 */
package com.taltavel.lingwei.data.local.entity

import com.taltavel.lingwei.data.remote.response.FriendRelationshipResponse
import com.taltavel.lingwei.utils.PinyinHelper
import com.taltavel.lingwei.utils.effectiveRemark

/**
 * The pinyin fields are computed from originalName only at construction; copy() keeps their
 * current values unless they are passed again.
 */
data class FriendEntity(
    val userId: Long,
    val code: String,
    val nickname: String,      // 原始昵称
    val remark: String?,       // 备注
    val avatarUrl: String?,
    val version: Long = 0L,       // 版本

    // 核心状态
    val isTop: Boolean,
    val isDisturb: Boolean,
    val status: Int,

    // 缓存字段
    val originalName: String,        // 有效显示名称（备注 > 昵称）
    val pinyinFull: String = PinyinHelper.getPinyin(originalName), // 全拼
    val pinyinInitial: String = PinyinHelper.getFirstLetter(originalName) // 首字母
) {
    companion object {
        fun from(contact: FriendRelationshipResponse): FriendEntity {
            // The raw remark is still stored. Only when effectiveRemark() yields null does the
            // display name fall back to contact.name.
            val effectiveRemark = contact.remark.effectiveRemark()
            // 逻辑：有备注显示备注，否则显示昵称
            val displayNickname = effectiveRemark ?: contact.name
            return FriendEntity(
                userId = contact.userId,
                code = contact.code,
                nickname = contact.name, //好友真实昵称
                remark = contact.remark, // 好友备注名
                avatarUrl = contact.avatar,
                isTop = contact.isTop,
                isDisturb = contact.isDisturb,
                status = contact.status,
                version = contact.version,
                originalName = displayNickname
            )
        }
    }
}
