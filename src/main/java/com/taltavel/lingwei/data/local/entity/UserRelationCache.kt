/*
 * Immutable record pairing a user id with a relation and its update time.
 */
package com.taltavel.lingwei.data.local.entity

data class UserRelationCache(
    val userId: Long,
    val relation: FriendRelationType,
    val updatedAt: Long
)
