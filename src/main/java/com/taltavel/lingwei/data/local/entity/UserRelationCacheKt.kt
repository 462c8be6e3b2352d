/*
 * Reads the relation from a cache entry that may be null; a null receiver yields null.
 */
@file:JvmName("UserRelationCacheKt")

package com.taltavel.lingwei.data.local.entity

fun UserRelationCache?.toRelationType(): FriendRelationType? {
    return this?.relation
}
