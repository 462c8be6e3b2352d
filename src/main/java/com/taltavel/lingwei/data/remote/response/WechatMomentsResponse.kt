/*
 * Holds one moment as decoded by kotlinx.serialization from a remote payload, with createTime
 * parsed from ISO-8601 text, and turns it into the local database entity through toEntity.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.WechatMomentEntity
import com.taltavel.lingwei.utils.LocalDateTimeIso8601Serializer
import com.taltavel.lingwei.utils.toTimestamp
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * Every field without a question mark, comments included, has no default, so decoding throws if
 * the payload omits it; pictures, videoUri and errorMsg may be null.
 */
@kotlinx.serialization.Serializable
data class WechatMomentsResponse(
    val id: Long,
    val userId: Long,
    val avatar: String,
    val nickname: String,
    val content: String,
    @Serializable(with = LocalDateTimeIso8601Serializer::class) val createTime: LocalDateTime,
    val viewCount: Int,
    val weight: Int,
    val pictures: List<String>?,
    val videoUri: String?,
    val isVideo: Boolean,
    val remaining: Int,
    val issued: Int,
    val status: Int,
    val pintop: Boolean,
    val errorMsg: String?,
    val comments: List<WechatMomentsCommentResponse>,
) {
    /**
     * Copies each field except comments into the entity, converting createTime with toTimestamp;
     * the !! throws NullPointerException if that conversion returns null.
     */
    fun toEntity(): WechatMomentEntity {
        return WechatMomentEntity(
            id = this.id,
            userId = this.userId,
            avatar = this.avatar,
            nickname = this.nickname,
            content = this.content,
            createTime = this.createTime.toTimestamp()!!,
            viewCount = this.viewCount,
            weight = this.weight,
            pictures = this.pictures,
            remaining = this.remaining,
            issued = this.issued,
            status = this.status,
            videoUri = this.videoUri,
            isVideo = this.isVideo,
            pintop = this.pintop,
            errorMsg = this.errorMsg
        )
    }
}
