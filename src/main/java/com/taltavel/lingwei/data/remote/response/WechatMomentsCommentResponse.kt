/*
 * Holds one comment decoded by kotlinx.serialization and maps it to the local
 * WechatMomentsCommentEntity.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.WechatMomentsCommentEntity
import kotlinx.serialization.Serializable

@Serializable
data class WechatMomentsCommentResponse(
    val id: Long,
    val wid: Long,
    val senderId: Long,
    val senderName: String?,
    val content: String
) {
    /**
     * Copies each field one to one with no checks, so a null senderName stays null in the entity.
     */
    fun toEntity(): WechatMomentsCommentEntity {
        return WechatMomentsCommentEntity(
            id = id,
            wid = wid,
            senderId = senderId,
            senderName = senderName,
            content = content
        )
    }
}
