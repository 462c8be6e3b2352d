/*
 * Holds one friend request record: applicant details, message, status code and create/update
 * timestamps.
 */
package com.taltavel.lingwei.data.local.entity

data class FriendApplyEntity(
    val id: Long,
    val userId: Long,
    val nickname: String,
    val avatarUrl: String,
    val code: String,
    val message: String,
    val status: Int,
    val createTime: Long,
    val updateTime: Long
)
