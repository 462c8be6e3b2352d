/*
 * Holds one group search hit with its keyword, timestamp and a Boolean relation.
 */
package com.taltavel.lingwei.data.local.entity

data class SearchedGroupEntity(
    val id: Long,
    val name: String,
    val code: String,
    val avatarUrl: String,
    val relation: Boolean,
    val keyword: String,
    val timestamp: Long
)
