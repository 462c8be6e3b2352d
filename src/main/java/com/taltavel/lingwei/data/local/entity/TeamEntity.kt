/*
 * Holds one team member's profile data, depth and bind time as plain values.
 */
package com.taltavel.lingwei.data.local.entity

data class TeamEntity(
    val userId: Long,
    val avatarUrl: String,
    val nickname: String,
    val code: String,
    val depth: Int,
    val bindTime: Long
)
