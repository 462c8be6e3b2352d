/*
 * Holds one friend search hit with its keyword, timestamp, relation type and self flag.
 */
package com.taltavel.lingwei.data.local.entity

data class SearchedFriendEntity(
    val id: Long,
    val nickname: String,
    val avatarUrl: String,
    val code: String,
    val keyword: String,
    val friendRelation: FriendRelationType,
    val timestamp: Long,
    val isSelf: Boolean
)
