/*
 * Holds one group member's record as immutable values, with equality and copy generated by the
 * data class.
 */
package com.taltavel.lingwei.data.local.entity

data class GroupUserEntity(
    val id: Long,
    val userId: Long,
    val avatarUrl: String,
    val nickname: String,
    val highlightDisplayName: String,
    val groupId: Long,
    val role: Int,
    val isFriend: Boolean,
    val activeLevel: Int,
    val sortPinyin: String
)
