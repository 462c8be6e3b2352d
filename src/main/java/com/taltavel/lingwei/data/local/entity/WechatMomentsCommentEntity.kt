/*
 * Immutable record of one comment: its id, wid, sender id, optional sender name and text.
 */
package com.taltavel.lingwei.data.local.entity

data class WechatMomentsCommentEntity(
    val id: Long,
    val wid: Long,
    val senderId: Long,
    val senderName: String?,
    val content: String
)
