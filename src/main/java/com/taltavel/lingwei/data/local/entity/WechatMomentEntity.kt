/*
 * Immutable record of one moment post: author display fields, text, optional pictures and video
 * URI, counters, status and pin flags, and an error message that defaults to null.
 */
package com.taltavel.lingwei.data.local.entity

data class WechatMomentEntity(
    val id: Long,
    val userId: Long,
    val avatar: String,
    val nickname: String,
    val content: String,
    val createTime: Long,
    val viewCount: Int,
    val weight: Int,
    val pictures: List<String>?,
    val videoUri: String?,
    val isVideo: Boolean,
    val remaining: Int,
    val issued: Int,
    val status: Int,
    val pintop: Boolean,
    val errorMsg: String? = null
)
