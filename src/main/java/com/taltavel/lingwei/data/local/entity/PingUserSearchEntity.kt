/*
 * One user search result; only remarkName may be null.
 */
package com.taltavel.lingwei.data.local.entity

data class PingUserSearchEntity(
    val id: Long,
    val code: String,
    val nickname: String,
    val remarkName: String?,
    val avatar: String
)
